#!/usr/bin/env bash
# Unpacks the AARs copied by maven-dependency-plugin, compiles resources with
# Debian's aapt (v1) and writes Robolectric's test_config.properties.
# Run from the project base directory (exec-maven-plugin does that).
set -euo pipefail

BASE=$(pwd)
T="$BASE/target"
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PACKAGE=com.common.lovecollagemaker

mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aar/x"

res_args=()
extra_packages=()

unpack() {  # $1 = aar file, $2 = class output dir
  local aar=$1 out=$2 name dir
  name=$(basename "$aar" .aar)
  dir="$T/aar/x/$name"
  rm -rf "$dir"
  unzip -q -o "$aar" -d "$dir"
  # the AAR's code, plus any jars bundled in libs/
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$out"
  done
  return 0
}

for aar in "$T"/aar/main/*.aar; do
  unpack "$aar" "$T/classes"
  dir="$T/aar/x/$(basename "$aar" .aar)"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  # a library gets an R class only if it declares resources (non-empty R.txt)
  if [ -s "$dir/R.txt" ]; then
    extra_packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
  fi
done

for aar in "$T"/aar/test/*.aar; do
  unpack "$aar" "$T/test-classes"
done

rm -rf "$T/generated-sources/r"/*
extra=$(printf '%s\n' "${extra_packages[@]}" | sort -u | paste -sd:)

aapt package -f -m \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res_args[@]}" \
  -A "$BASE/src/main/assets" \
  --auto-add-overlay \
  --extra-packages "$extra" \
  -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" \
  -F "$T/app.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=$APP_PACKAGE
PROPS
echo "build-android.sh: ${#res_args[@]} res args, R packages: $APP_PACKAGE:$extra"
