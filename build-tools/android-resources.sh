#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved, puts their classes on the class path (target/classes,
# test-only ones in target/test-classes) and runs Debian's aapt to write R.java for the app and
# every AAR package, the resource APK and Robolectric's test_config.properties.
set -euo pipefail
base=$1; out=$2
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw is missing: apt-get install android-framework-res" >&2; exit 1; }
unpack() { # zip dir
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
rm -rf "$out/aar" "$out/generated-sources/aapt"
mkdir -p "$out/aar" "$out/classes" "$out/test-classes" "$out/generated-sources/aapt"
tr ':' '\n' < "$out/aars-compile.txt" | grep . | sort -u > "$out/aar/compile.lst"
tr ':' '\n' < "$out/aars-test.txt" | grep . | sort -u > "$out/aar/test.lst"
res_args=(); pkgs=()
# AARs built against the old support library, rewritten to AndroidX by the served Jetifier
jetify=(refresh-layout-kernel)
jetifier_cp=$(ls "$out"/jetifier/*.jar 2>/dev/null | paste -sd: -)
while read -r aar; do
  name=$(basename "$aar" .aar); dir="$out/aar/$name"; resolved=$aar
  for j in "${jetify[@]}"; do
    if [[ "$name" == "$j"-* ]]; then
      mkdir -p "$out/jetified"
      [ -f "$out/jetified/$name.aar" ] || java -cp "$jetifier_cp" "$base/build-tools/Jetify.java" "$aar" "$out/jetified/$name.aar"
      aar="$out/jetified/$name.aar"
    fi
  done
  unpack "$aar" "$dir"
  dest="$out/test-classes"; grep -qxF "$resolved" "$out/aar/compile.lst" && dest="$out/classes"
  [ -f "$dir/classes.jar" ] && unpack "$dir/classes.jar" "$dest"
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unpack "$j" "$dest"; done
  rm -rf "$dest/META-INF/"*.kotlin_module 2>/dev/null || true
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # fix-ups so aapt v1 accepts aapt2-era AAR resources
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$dir/res")
  fi
  [ -n "$pkg" ] && pkgs+=("$pkg")
done < "$out/aar/test.lst"
extra=$(printf '%s\n' "${pkgs[@]}" com.pelbelor.courseware com.velvalix.frame.diandu \
        | grep -vxF com.pelbelor.xxxx.aphone | sort -u | paste -sd: -)
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$fw" -J "$out/generated-sources/aapt" --extra-packages "$extra" \
  -F "$out/resources.ap_"
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<CFG
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.pelbelor.xxxx.aphone
CFG
