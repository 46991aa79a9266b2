#!/usr/bin/env bash
# Called by Maven (generate-sources): aapt.sh BASEDIR TARGETDIR JAVA_HOME (adapted from ../shared/recipe)
# Explodes the AARs copied by maven-dependency-plugin, puts their classes on the class paths,
# runs Debian's aapt to make R.java (app + libraries) and resources.ap_ (with src/main/assets), and tells Robolectric where it is.
set -euo pipefail
base=$1 target=$2 jar=$3/bin/jar
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$fw" ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }

# explode DIR/*.aar into DIR/NAME/ and unpack each classes.jar (and libs/*.jar) into CLASSES
explode() {
  local dir=$1 classes=$2 aar d j
  mkdir -p "$classes"
  for aar in "$dir"/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}; rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && "$jar" xf "$aar")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then (cd "$classes" && "$jar" xf "$j"); fi
    done
  done
  rm -f "$classes/META-INF/MANIFEST.MF"
}
explode "$target/aars" "$target/classes"
explode "$target/test-aars" "$target/test-classes"

# every library's res/ (app's own res first: aapt gives the leftmost -S precedence),
# and an R class for each library that has resources (non-empty R.txt)
res=(-S "$base/src/main/res") pkgs=()
for d in "$target"/aars/*/; do
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
extra=$(printf '%s\n' com.rennelio.customer "${pkgs[@]}" | sort -u | paste -sd: -)

gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -A "$base/src/main/assets" -I "$fw" -J "$gen" --extra-packages "$extra" \
  -F "$target/resources.ap_"

# Robolectric (binary resources) reads this from the test class path
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
PROPS
