#!/usr/bin/env bash
# Unpacks the AARs copied to OUT/aar, joins their classes into OUT/aar-classes.jar, and makes R (for the app and for
# every library package) and the resources apk Robolectric loads, with Debian's aapt. Usage: unpack.sh OUT ROOT
set -euo pipefail
out=$(readlink -f "$1"); root=$(readlink -f "$2")
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out/unpacked" "$out/classes" "$out/res" "$out/gen" "$out/test-config"
mkdir -p "$out/unpacked" "$out/classes/META-INF" "$out/res" "$out/gen" "$out/test-config/com/android/tools"
res_args=(); packages=()
for aar in "$out"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/unpacked/$name"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    tmp="$out/unpacked/$name.classes"; rm -rf "$tmp"; mkdir -p "$tmp"
    (cd "$tmp" && unzip -q -o "$jar")
    # every library keeps its Kotlin module file, which the compiler needs for top-level functions
    for m in "$tmp"/META-INF/*.kotlin_module; do [ -f "$m" ] && mv "$m" "$out/classes/META-INF/$name-$(basename "$m")"; done
    rm -rf "$tmp/META-INF/MANIFEST.MF"
    cp -r "$tmp"/. "$out/classes/"; rm -rf "$tmp"
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # a copy that this aapt (API 29) reads: newer resource syntax written the old way
    cp -r "$dir/res" "$out/res/$name"
    find "$out/res/$name" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e '/<macro /d' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$out/res/$name" -name '*.xml' -path '*/layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$out/res/$name")
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
(cd "$out/classes" && jar cf "$out/aar-classes.jar" .)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id -J "$out/gen" -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res_args[@]}" -I "$framework" --extra-packages "$extra" -F "$out/resources.ap_"
cat > "$out/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=ru.vellanix.fnl.atv
PROPS
