#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and makes R and the resource package with Debian's aapt.
# Runs from the project folder in Maven's generate-sources phase, after copy-dependencies; the test
# folder holds every AAR of the test class path, and only those that main lacks go to test-classes.
set -euo pipefail
target=target
rm -rf "$target/aars/x" && mkdir -p "$target/aars/x" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=() packages=()
for kind in main test; do
  out=$target/classes; [ $kind = test ] && out=$target/test-classes
  for aar in "$target/aars/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    [ $kind = test ] && [ -e "$target/aars/main/$(basename "$aar")" ] && continue
    dir=$target/aars/x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ $kind = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res_args[@]}" \
  --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"
config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$PWD/$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.eldaza.screenflash.colorthemes
PROPS
