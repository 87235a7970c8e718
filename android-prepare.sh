#!/usr/bin/env bash
# The Android build steps that Maven lacks: unpacks the AARs (classes onto the class paths, res
# and packages for aapt), makes R and the resource apk with Debian's aapt, builds the native
# stand-in library and tells Robolectric where the resources are. Usage: android-prepare.sh TARGET
set -euo pipefail
T="$1"
cd "$(dirname "$0")"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/native" "$T/tmp"
res=()
pkgs=()
for kind in main test; do
    out="$T/classes"
    [ "$kind" = test ] && out="$T/test-classes"
    for aar in "$T"/aar/"$kind"/*.aar; do
        [ -e "$aar" ] || continue
        [ "$kind" = test ] && [ -e "$T/aar/main/${aar##*/}" ] && continue
        d="${aar%.aar}"
        rm -rf "$d"
        unzip -qo "$aar" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -e "$j" ] && unzip -qo "$j" -d "$out"
        done
        if [ "$kind" = main ]; then
            [ -d "$d/res" ] && res+=(-S "$d/res")
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
        fi
    done
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
gcc -shared -fPIC -o "$T/native/libNativeImageProcessor.so" stubs/native/NativeImageProcessor.c
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=jad.threedart.photoframe.landscape
PROPS
