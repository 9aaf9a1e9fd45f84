#!/usr/bin/env bash
# Unpacks the Android libraries (AARs) and links their resources with the app's into R classes
# and a resource APK that Robolectric reads. Run by Maven at generate-sources.
set -euo pipefail
target="$1"
root="$(pwd)"
aars="$target/aar"
unpacked="$target/aar-unpacked"
classes="$target/classes"
gen="$target/generated-sources/r"
mkdir -p "$unpacked" "$classes" "$gen" "$target/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$aars"/*.aar; do
    name="$(basename "$aar" .aar)"
    dir="$unpacked/$name"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        # unzip exits 1 on warnings (an empty classes.jar, as in the Bugly AAR)
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes" -x 'META-INF/*' || [ $? -eq 1 ]; fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

# R classes the code imports under other packages than the manifest's; mk.download.R and
# com.google.firebase.firebase_common.R are first-commit sources with fixed numbers.
packages+=(com.torderio.vmo.cn com.teltator.photoselector com.torderio.videoplayerlibrary org.lasque.tusdk.geev1)
extra="$(IFS=:; echo "${packages[*]}")"

manifest_package="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" \
    -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -J "$gen" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(cd "$target" && pwd)/resources.ap_
android_custom_package=$manifest_package
PROPS
