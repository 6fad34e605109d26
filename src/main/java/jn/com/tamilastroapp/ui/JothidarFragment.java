/*
 * Shows a contact block built as HTML in one TextView, under a bottom banner ad. The block holds a
 * name, a three-line address, a phone number and an email. The host must implement
 * OnFragmentInteractionListener, or onAttach throws; the stored reference is cleared again in
 * onDetach. onCreateView inflates the layout, keeps it in view for the local findViewById helper
 * and builds the text from string resources.
 */
package jn.com.tamilastroapp.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import jn.com.tamilastroapp.R;

public class JothidarFragment extends Fragment {

    private OnFragmentInteractionListener mListener;

    private TextView tvContactAddress;
    private Context context;
    private View view;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
        // A host that lacks the interface fails at attach time with a RuntimeException naming the
        // context.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference on detach stops the fragment from holding the activity after it
        // is gone.
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_jothidar, container, false);

        // The layout must contain adViewBottom; otherwise the helper returns null and loadAd
        // throws.
        AdView mAdViewBottom = (AdView) findViewById(R.id.adViewBottom);
        AdRequest adRequestBottom = new AdRequest.Builder().build();
        mAdViewBottom.loadAd(adRequestBottom);

        tvContactAddress = (TextView) findViewById(R.id.tvContactAddress);
        // Headings are wrapped in b tags and lines end in br tags, which Html.fromHtml renders as
        // bold text and line breaks.
        StringBuilder builder = new StringBuilder();
        builder.append("<b>").append(getResources().getString(R.string.name)).append("</b><br/>");
        builder.append(getResources().getString(R.string.jothidar_name)).append("<br/>");
        builder.append("<br/>");

        builder.append("<b>").append(getResources().getString(R.string.address)).append("</b><br/>");
        // The first two address lines end with a comma and the last with a period.
        builder.append(getResources().getString(R.string.jothidar_contact_address_line1)).append(",<br/>");
        builder.append(getResources().getString(R.string.jothidar_contact_address_line2)).append(",<br/>");
        // trim strips surrounding whitespace so the period sits directly after the last line's
        // text.
        builder.append(getResources().getString(R.string.jothidar_contact_address_line3).trim()).append(".<br/>");
        builder.append("<br/>");

        builder.append("<b>").append(getResources().getString(R.string.contact)).append("</b><br/>");
        // The &nbsp; entities render as non-breaking spaces before the colons.
        builder.append("Phone&nbsp;: 5550100000").append("<br/>");
        builder.append("Email&nbsp;&nbsp;&nbsp;: contact@mail.example");
        tvContactAddress.setText(Html.fromHtml(builder.toString()));

        return view;
    }

    /**
     * Returns null if onCreateView has not yet stored the inflated layout.
     */
    private View findViewById(int id) {
        return view != null ? view.findViewById(id) : null;
    }

    /**
     * Empty interface; onAttach only checks that the host implements it.
     */
    public interface OnFragmentInteractionListener {
    }
}
