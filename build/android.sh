#!/usr/bin/env bash
# Android build steps that Maven has no plugin for here.
#   unpack TARGET        unzip each AAR in TARGET/aar-files: its jars into TARGET/classes, the
#                        rest into TARGET/aars/NAME (res and manifest, read by "resources")
#   resources ROOT TARGET  Debian's aapt: R.java for the app and each library package, the
#                        resource package TARGET/resources.ap_, and the test_config.properties
#                        that points Robolectric at them
set -euo pipefail
case "$1" in
unpack)
  target=$2
  rm -rf "$target/aars"; mkdir -p "$target/aars" "$target/classes"
  for aar in "$target"/aar-files/*.aar; do
    dir="$target/aars/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      # exit code 11: no META-INF to leave out
      unzip -q -o "$jar" -x "META-INF/*" -d "$target/classes" >/dev/null 2>&1 || [ $? -eq 11 ]
    done
  done
  ;;
resources)
  root=$2; target=$3
  gen="$target/generated-sources/r"
  mkdir -p "$gen" "$target/test-classes/com/android/tools"
  args=(-S "$root/src/main/res")
  packages=()
  for dir in "$root"/android-libs/target/aars/*/; do
    [ -d "$dir/res" ] && args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  done
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" "${args[@]}" -A "$root/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
  cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.ixlabex.android.livin.smartscanner
PROPS
  ;;
esac
