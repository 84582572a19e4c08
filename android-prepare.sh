#!/usr/bin/env bash
# usage: android-prepare.sh BASEDIR BUILD_DIR EXTRA_PACKAGES EXCLUDES   (exec-maven-plugin, generate-sources)
# Gathers the sources to compile (src/main/java and stubs/, less the build file's exclusion list),
# unpacks the AARs' classes, and has aapt make R and the resource APK that Robolectric loads.
set -euo pipefail
BASE=$1; SRC=$1/src/main; BUILD=$2; EXTRA=$3; EXCLUDES=${4:-}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AARS=$BUILD/aars; GEN=$BUILD/generated-sources/r; APK=$BUILD/resources.ap_; ASSETS=$BUILD/merged-assets
INC=$BUILD/included-sources
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }
unz() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else mkdir -p "$2"; (cd "$2" && jar xf "$1"); fi; }

rm -rf "$INC"; mkdir -p "$INC"
shopt -s globstar extglob
mapfile -t PATS < <(printf '%s\n' "$EXCLUDES" | sed 's/^[[:space:]]*//;s/[[:space:]]*$//' | grep -v '^$' || true)
(cd "$SRC/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##') | while read -r f; do
  for p in "${PATS[@]}"; do [[ $f == $p ]] && continue 2; done
  mkdir -p "$INC/$(dirname "$f")"; cp -p "$SRC/java/$f" "$INC/$f"
done
[ -d "$BASE/stubs" ] && (cd "$BASE/stubs" && find . -type f \( -name '*.kt' -o -name '*.java' \) -exec cp -p --parents {} "$INC/" \;)

rm -rf "$AARS" "$GEN" "$ASSETS" "$APK"; mkdir -p "$AARS" "$GEN" "$ASSETS" "$BUILD/classes"
S=(); P=(${EXTRA//:/ })
for aar in "$BUILD"/aar-files/*.aar; do
  d=$AARS/$(basename "$aar" .aar); unz "$aar" "$d"
  P+=($(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2 || true))
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then   # make AAR res digestible for aapt v1:
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    S+=(-S "$d/res")
  fi
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$ASSETS/"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unz "$j" "$BUILD/classes"; done
done
rm -f "$BUILD/classes/META-INF/MANIFEST.MF"
[ -d "$SRC/assets" ] && cp -r "$SRC/assets/." "$ASSETS/"
[ -d "$SRC/res" ] && S=(-S "$SRC/res" "${S[@]}")   # app res first: first -S wins
aapt package -f -m --auto-add-overlay -M "$SRC/AndroidManifest.xml" "${S[@]}" -A "$ASSETS" -I "$FW" \
  -J "$GEN" --extra-packages "$(printf '%s\n' "${P[@]}" | sort -u | paste -sd:)" -F "$APK"
mkdir -p "$BUILD/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' "$SRC/AndroidManifest.xml" "$APK" \
  "$(grep -o 'package="[^"]*"' "$SRC/AndroidManifest.xml" | head -1 | cut -d'"' -f2)" > "$BUILD/test-classes/com/android/tools/test_config.properties"
rm -rf "$BUILD/aar-files"   # re-copied next build: no stale AARs after a version change
