#!/bin/bash
# Runs from maven (exec-maven-plugin, generate-sources) after dependency:copy-dependencies has
# copied every AAR to target/aars/*.aar.
#  1. unpacks each AAR; its classes.jar (and libs/*.jar) go into target/classes (compile + test class path)
#  2. aapt over the app's res and every AAR's res -> R.java (app + library packages) + resources.ap_
#  3. writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASE=$(cd "${1:-.}" && pwd)
T="$BASE/target"
AARS="$T/aars"
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

# unzip is much faster than `jar xf` (a JVM per archive); jar is the fallback
x() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; rm -f "$2/META-INF/MANIFEST.MF"; }

res_args=(-S "$BASE/src/main/res")
pkgs=()
for aar in "$AARS"/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && mkdir -p "$d" && x "$aar" "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then x "$j" "$T/classes"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done

extra=$(IFS=:; echo "${pkgs[*]}")
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.app.social
PROPS
