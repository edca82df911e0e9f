#!/usr/bin/env bash
# Build step run by Maven (generate-sources), in place of the Android SDK's tools:
# unpacks the AARs that Maven copied to target/aars, puts their classes in target/classes (so they are on the
# compile and test class paths), links the app's and the AARs' resources with Debian's aapt into R.java and a
# resource apk, and tells Robolectric where these are (com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
rm -rf "$T/res"
mkdir -p "$T/res" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
RES=() PKGS=(); [ -d src/main/res ] && RES=(-S src/main/res)
for aar in "$T"/aars/*.aar; do
  d=${aar%.aar}; n=$(basename "$d")
  rm -rf "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    cp -r "$d/res" "$T/res/$n"; RES+=(-S "$T/res/$n")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# aapt (v1) rejects three forms in these AARs: <id name=..>, constraintlayout's formats on android: attrs,
# and material's forward references to ids in layouts.
find "$T/res" -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g;
  s#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
find "$T/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -m --auto-add-overlay -f -M src/main/AndroidManifest.xml "${RES[@]}" "${ASSETS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.apk"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.obneren.tarotread_tarotcard_application
EOF
