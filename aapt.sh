#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes) and links the app's resources with
# them through aapt, which writes R for the app and for each library into target/generated-sources/r.
set -e
framework_res="$1"
cd "$(dirname "$0")/target"
mkdir -p classes generated-sources/r
res_args=()
packages=()
for aar in aars/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d classes
  done
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -s "$dir/R.txt" ] && [ "$package" != androidx.cardview ]; then packages+=("$package"); fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -I "$framework_res" -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res "${res_args[@]}" -A ../src/main/assets \
  ${extra:+--extra-packages "$extra"} -J generated-sources/r -F resources.ap_
