#!/bin/bash
# Run by mvn (generate-sources) after maven-dependency-plugin copied every AAR to target/aar.
# Puts each AAR's classes.jar on the class path (unzipped into target/classes), compiles app + AAR
# resources with Debian's aapt into R.java (app + library packages) and target/resources.apk, and
# points Robolectric at the apk and manifest via com/android/tools/test_config.properties.
set -euo pipefail
T=target; rm -rf $T/aar-x; mkdir -p $T/classes/com/android/tools $T/generated-sources/r
S=(-S src/main/res); P=()
for aar in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar); mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    # aapt v1 rejects <id name="x"/> (written by newer AGP): rewrite it as <item type="id" name="x"/>
    find "$d/res" -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} +
    S+=(-S "$d/res"); P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${S[@]}" \
  --extra-packages "$(IFS=:; echo "${P[*]}")" -J $T/generated-sources/r -F $T/resources.apk
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.apk" > $T/classes/com/android/tools/test_config.properties
