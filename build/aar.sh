#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path
# (target/classes) and links the app's resources with theirs through aapt2:
# R.java for the app and each library package -> target/generated-sources/r,
# the linked resources -> target/app.ap_ (read by Robolectric through test_config.properties).
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
unpacked=$target/aar-unpacked
flat=$target/aar-flat
# the exclude list may have changed: the sources and classes of the last build go
rm -rf "$target/included-src" "$target/kotlin-classes" "$target/classes"
mkdir -p "$unpacked" "$flat" "$target/classes" "$target/generated-sources/r"
packages=()
links=()
for aar in $(find "$target/aar" -name '*.aar' | sort); do
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      aapt2 compile --dir "$dir/res" -o "$flat/$name.zip"
    fi
    touch "$dir/.done"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    # exit 1 is a warning (an empty classes.jar, as Bugly ships)
    [ -f "$jar" ] && { unzip -qqo "$jar" -d "$target/classes" || [ $? -le 1 ]; }
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  # androidx.cardview.R is a source file of the app (its ids fixed there): aapt writes none
  [ "$pkg" = androidx.cardview ] && pkg=
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -f "$flat/$name.zip" ] && links+=(-R "$flat/$name.zip")
done
rm -f "$target/app-res.zip"
aapt2 compile --dir "$base/src/main/res" -o "$target/app-res.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -o "$target/app.ap_" -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" \
  --java "$target/generated-sources/r" ${extra:+--extra-packages "$extra"} --auto-add-overlay \
  "${links[@]}" -R "$target/app-res.zip"
