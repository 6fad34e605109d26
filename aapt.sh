#!/bin/bash
# Run by Maven: unpacks the AARs (main ones, then test ones, each a ':' list) into target/classes
# and target/test-aars and makes R and target/resources.ap_ with Debian's aapt.
set -e
out=target/aar
gen=target/generated-sources/r
rm -rf $out $gen
mkdir -p $out $gen target/classes target/test-aars
res=()
packages=()
unpack() {
    local dir=$out/$(basename "$1" .aar)
    unzip -q -o "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
    if [ "$2" = target/classes ]; then
        if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
        packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
    fi
}
IFS=: read -ra main <<< "$1"
IFS=: read -ra test <<< "$2"
for aar in "${main[@]}"; do unpack "$aar" target/classes; done
for aar in "${test[@]}"; do unpack "$aar" target/test-aars; done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J $gen -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -F target/resources.ap_
