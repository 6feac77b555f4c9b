#!/bin/sh
# aapt.sh BASEDIR TARGET: links res/ with the AARs' resources; writes R.java and resources.ap_
set -e
base=$1; t=$2; rm -rf "$t/aar-res"; mkdir -p "$t/aar-res" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
S=""; P=""
for a in "$t"/aars/main/*.aar; do
  n=$(basename "$a" .aar); mkdir -p "$t/aar-res/$n"; (cd "$t/aar-res/$n" && unzip -qo "$a" 'res/*' AndroidManifest.xml 2>/dev/null || true)
  if [ -d "$t/aar-res/$n/res" ]; then S="$S -S $t/aar-res/$n/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$t/aar-res/$n/AndroidManifest.xml" | head -1)"; fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $S --extra-packages "${P#:}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.sydanor.yundaona.customer.client
EOT
