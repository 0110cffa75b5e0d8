#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the AARs that maven-dependency-plugin copied to
# target/aars: their classes go to target/classes (Maven puts no AAR on a class path), their
# resources join the app's in one aapt run, which writes the R classes to
# target/generated-sources/r and the resource package target/resources.ap_ that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
work=target/aar-unpacked
r_dir=target/generated-sources/r
rm -rf "$work" "$r_dir"
mkdir -p "$work" "$r_dir" target/classes
res_args=()
packages=()
for aar in target/aars/*.aar; do
  dir=$work/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d target/classes; fi
  done
  rm -rf target/classes/META-INF
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 rejects <id name="x"/>; it reads the same entry as <item type="id" name="x"/>.
    { grep -rlZ '<id name=' "$dir/res" || true; } | xargs -0 -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$r_dir" -F target/resources.ap_
