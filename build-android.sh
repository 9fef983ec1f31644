#!/usr/bin/env bash
# Android part of the Maven build: unpacks the AARs (classes onto the class path, res/ into aapt),
# runs Debian's aapt to write R.java and the resource package, points Robolectric at them through
# com/android/tools/test_config.properties, and makes the stubs' certificate and trust store.
set -euo pipefail
cd "$(dirname "$0")"
target=target
framework=/usr/share/android-framework-res/framework-res.apk
res_args=(-S src/main/res)
packages=()
rm -rf "$target/aar"
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [[ -f $jar ]] && unzip -q -o "$jar" -d "$target/classes"
  done
  if [[ -d $dir/res && -n $(ls -A "$dir/res") ]]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.pelbenex.defaultkioskmodeapp
EOF

# One certificate for every host name in stubs/hosts, trusted by the JVM that runs the app.
stubs="$target/stubs"
if [[ ! -f $stubs/truststore.p12 || stubs/hosts -nt $stubs/truststore.p12 ]]; then
  rm -f "$stubs"/*
  mkdir -p "$stubs"
  san=$(awk '!/^#/ && NF > 1 {for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i}' stubs/hosts)
  keytool -genkeypair -alias stubs -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
    -ext "san=$san,ip:127.0.0.1" -keystore "$stubs/keystore.p12" -storetype PKCS12 \
    -storepass changeit -keypass changeit
  keytool -exportcert -alias stubs -keystore "$stubs/keystore.p12" -storepass changeit -file "$stubs/stubs.cer"
  keytool -importcert -noprompt -alias stubs -file "$stubs/stubs.cer" -keystore "$stubs/truststore.p12" \
    -storetype PKCS12 -storepass changeit
fi
