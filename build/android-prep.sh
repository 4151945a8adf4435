#!/usr/bin/env bash
# Build step run by Maven (antrun, phase generate-sources): copies the sources that compile into
# target/src-main (leaving out build/not-compiling.txt), unpacks the library AARs onto the class
# paths, and runs Debian's aapt to write R.java and the resource package that Robolectric reads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
rm -rf "$t/src-main" "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/src-main" "$t/aar-x" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"

# 1. sources minus the not-yet-compiling list (one path under src/main/java per line, # comments)
grep -vE '^\s*(#|$)' "$base/build/not-compiling.txt" | sed 's/\s*#.*//' > "$t/not-compiling.lst" || true
(cd "$base/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' \
  | { grep -vxF -f "$t/not-compiling.lst" || true; } | while read -r f; do mkdir -p "$t/src-main/$(dirname "$f")"; cp "$f" "$t/src-main/$f"; done)
# a folder entry (ending in /) leaves out everything under it
while read -r p; do case "$p" in */) rm -rf "$t/src-main/$p";; esac; done < "$t/not-compiling.lst"

# 2. AARs: each into its own folder; its jars onto the main (or test) class path
unpack() { # dir-of-aars classes-dir
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d="$t/aar-x/$(basename "$a" .aar)"
    mkdir -p "$d"; unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -e "$j" ]; then unzip -qo "$j" -d "$2"; fi; done
  done
}
unpack "$t/aar" "$t/classes"
unpack "$t/aar-test" "$t/test-classes"

# 3. resource syntax that aapt1 does not read
for d in "$t"/aar-x/*/res; do
  rm -rf "$d"/values-v3[0-9] "$d"/*-v3[0-9]
  find "$d" -name '*.xml' -path '*/values*' -exec sed -i -E \
    -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
    -e 's|(<attr name="android:[^"]*") format="[^"]*"|\1|g' -e 's|<attr format="[^"]*" (name="android:[^"]*")|<attr \1|g' {} +
  find "$d" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's|"@id/|"@+id/|g' {} +
  { grep -rl "android:lStar" "$d" || true; } | xargs -r rm -f
done

# 4. aapt: the app's res first, so it wins over the libraries
args=(); pkgs=()
for d in "$t"/aar-x/*; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
pkgs+=(com.github.iielse.imageviewer) # the image viewer stand-in (stubs/android) keeps its layouts in src/main/res
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
res=(); [ -d "$base/src/main/res" ] && res=(-S "$base/src/main/res")
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 23 --target-sdk-version 34 \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  -F "$t/resources.ap_" --extra-packages "$extra"

# 5. what Robolectric reads to find the manifest and resources
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=art.xlens.lumos
P
