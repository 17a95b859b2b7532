#!/usr/bin/env bash
# Unpacks the AARs (Maven puts none on a class path): their classes go into target/classes
# (androidx.test's into target/test-classes), their res/ beside the app's. Then aapt builds
# R for the app, for the packages its code imports R from and for each AAR, and
# target/resources.ap_ for Robolectric.
set -e
base=$1; target=$2
res_args=(); packages=ui.framework:business.supplier:http.supplier:dcr.widgets
unpack() { # aar file, class output folder
  local dir="$target/aar/$(basename "$1" .aar)"
  rm -rf "$dir"; mkdir -p "$dir" "$2"
  unzip -q -o "$1" classes.jar 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*' || true
  return 0
}
for f in "$target"/aar-test-files/*.aar; do unpack "$f" "$target/test-classes"; done
for f in "$target"/aar-files/*.aar; do
  unpack "$f" "$target/classes"
  dir="$target/aar/$(basename "$f" .aar)"
  pkg=$(grep -ao 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); packages="$packages:$pkg"; fi
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" --auto-add-overlay --extra-packages "$packages" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
