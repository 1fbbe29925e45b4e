#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, patches their resources so that Debian's
# aapt v1 reads them, links them with src/main/res into target/app.ap_ and the R classes, and
# puts the AARs' classes into target/classes.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/generated-sources/r"
res=() pkgs=()
for aar in "$t"/aar/*.aar; do
  d="$t/aar-x/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'; fi
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]+")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]+")#<attr \1#g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/app.ap_"
