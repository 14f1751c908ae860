#!/usr/bin/env bash
# Android build step run by Maven (exec-maven-plugin, phase generate-sources).
#  1. unpacks every AAR that maven-dependency-plugin copied to target/aar-files/{main,test}
#  2. puts each AAR's classes.jar (+ libs/*.jar) onto Maven's class path by extracting the
#     classes into target/classes (main AARs) or target/test-classes (test-only AARs)
#  3. compiles src/main/res + all AAR res/ with Debian's aapt against API 29 framework-res.apk,
#     writes R.java for the app package and every AAR package, and the resource APK
#  4. writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASEDIR=${1:?basedir}
APP_PACKAGE=${2:?app package}
T="$BASEDIR/target"
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
command -v unzip >/dev/null || { echo "unzip missing: apt-get install -y unzip" >&2; exit 1; }
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

AARS="$T/aars"; rm -rf "$AARS" "$T/aar-classes"; mkdir -p "$AARS" "$T/classes" "$T/aar-classes" "$T/test-classes"

unpack() { # $1 = dir with .aar files, $2 = where the classes go
  local f name d
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    name=$(basename "$f" .aar); d="$AARS/$name"
    [ -d "$d" ] && continue          # test set repeats the main set
    mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
    done
    rm -f "$2/META-INF/MANIFEST.MF"
    echo "$name" >> "$AARS/.order-$(basename "$1")"
  done
}
unpack "$T/aar-files/main" "$T/aar-classes"
unpack "$T/aar-files/test" "$T/test-classes"
cp -a "$T/aar-classes/." "$T/classes/"   # the AARs' classes alone stay in aar-classes (tools/left-out.py)

# aapt 1 cannot read some things that newer (aapt2-era) AARs write in res/values*/*.xml:
#  <id name="x"/>                       -> <item type="id" name="x"/>
#  <attr format="float" name="android:alpha"/> (format on a framework attr) -> drop the format
find "$AARS" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'

# aapt 1 does not allow a forward reference "@id/x" to an id declared later in the same layout
find "$AARS" -path '*/res/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'

# resource dirs and package names of the main AARs
RES_ARGS=(-S "$BASEDIR/src/main/res")
PKGS=()
while read -r name; do
  d="$AARS/$name"
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res")
done < <(sort "$AARS/.order-main" 2>/dev/null || true)

ASSET_ARGS=(); [ -d "$BASEDIR/src/main/assets" ] && ASSET_ARGS=(-A "$BASEDIR/src/main/assets")
GEN="$T/generated-sources/r"; rm -rf "$GEN"; mkdir -p "$GEN"
APK="$T/resources.ap_"

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" --output-text-symbols "$T" \
  -F "$APK"

# R classes of the library packages: only the symbols each AAR lists in its R.txt, with the
# values aapt gave them in the app (target/R.txt). (aapt --extra-packages would also work,
# but writes the whole 2 MB R.java once per package: ~100 MB of source for 50 AARs.)
while read -r name; do
  d="$AARS/$name"; [ -s "$d/R.txt" ] || continue
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && [ "$p" != "$APP_PACKAGE" ] || continue
  out="$GEN/${p//.//}/R.java"; mkdir -p "$(dirname "$out")"
  [ -f "$out" ] && continue
  awk -v pkg="$p" -v lib="$name" '
    FNR==NR { v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /,"",v); val[$2 " " $3]=v; kind[$2 " " $3]=$1; next }
    { k=$2 " " $3
      if (!(k in val)) { printf "android-res: WARNING %s: %s not in app R.txt\n", lib, k > "/dev/stderr"; next }
      if (!($2 in seen)) { seen[$2]=1; types[++n]=$2 }
      body[$2]=body[$2] "    public static " (kind[k]=="int[]" ? "int[] " : "int ") $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (i=1;i<=n;i++) printf "  public static final class %s {\n%s  }\n", types[i], body[types[i]]
          print "}" }' "$T/R.txt" "$d/R.txt" > "$out"
  PKGS+=("$p")
done < <(sort "$AARS/.order-main" 2>/dev/null || true)

# com.tortenia.pits (the tracking core) uses the app's R with no import: the same ids under its package
mkdir -p "$GEN/com/tortenia/pits"
sed -e "s/^package ${APP_PACKAGE//./\\.};/package com.tortenia.pits;/" "$GEN/${APP_PACKAGE//.//}/R.java" > "$GEN/com/tortenia/pits/R.java"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_merged_assets=$BASEDIR/src/main/assets
android_resource_apk=$APK
android_custom_package=$APP_PACKAGE
P
echo "android-res: $(ls "$AARS" | wc -l) AARs, R for $APP_PACKAGE + ${#PKGS[@]} library packages, $APK"
