#!/bin/sh
# Runs in Maven's generate-sources phase and does what Maven can't for an Android app:
#  1. copies the app's sources (src/main/java and stubs/java) to target/app-src, less the files build-excludes.txt keeps out;
#  2. unpacks every AAR of the dependency graph (target/aar/aars.txt), puts its classes into target/classes and fixes its res/ for aapt v1;
#  3. runs Debian's aapt over src/main/res and the AARs' res: the app's R (target/generated-sources/r-app), each library's own R
#     shrunk to its R.txt (target/generated-sources/r) and the resource package Robolectric loads (target/android/resources.ap_).
set -e
cd "$(dirname "$0")/.."
T=target
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v aapt >/dev/null 2>&1 || [ ! -f "$FW" ]; then
  echo "android-prep: needs Debian's aapt and $FW (apt-get install aapt android-framework-res)" >&2; exit 1
fi

# 1. sources
rm -rf $T/app-src; mkdir -p $T/app-src
cp -rp src/main/java/. $T/app-src/
if [ -d stubs/java ]; then cp -rp stubs/java/. $T/app-src/; fi
sed -e 's/#.*//' -e 's/[[:space:]]*$//' build-excludes.txt | while read -r f || [ -n "$f" ]; do
  if [ -n "$f" ]; then rm -f "$T/app-src/$f"; fi
done

# 2. AARs
mkdir -p $T/aar $T/classes
[ -f $T/aar/fwattrs.txt ] || aapt dump resources "$FW" 2>/dev/null \
  | sed -n 's/.*spec resource 0x0101[0-9a-f]* android:attr\/\([A-Za-z_]*\).*/\1/p' | sort -u > $T/aar/fwattrs.txt
for aar in $(tr : " " < $T/aar/aars.txt); do
  d=$T/aar/$(basename "$aar" .aar)
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -qo "$aar")
    [ -f "$d/classes.jar" ] && (cd $T/classes && unzip -qo "../../$d/classes.jar")
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && unzip -qo "../../$j"); done
    if [ -d "$d/res" ]; then
      find "$d/res" -maxdepth 1 -type d -regex '.*-v[3-9][0-9]\(-.*\)?$' -exec rm -rf {} +
      perl tools/aapt1-fix.pl "$d/res" $T/aar/fwattrs.txt
    fi
    touch "$d/.done"
  fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$p" ]; then echo "$p $d/R.txt"; fi
  fi
done > $T/aar/packages.txt
RES=$(for aar in $(tr : " " < $T/aar/aars.txt); do d=$T/aar/$(basename "$aar" .aar); [ -d "$d/res" ] && printf ' -S %s' "$d/res"; done)
PKGS=$(cut -d' ' -f1 $T/aar/packages.txt | sort -u | paste -sd: -)

# 3. resources
rm -rf $T/android/gen; mkdir -p $T/android/gen $T/generated-sources/r-app $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES -I "$FW" \
  --extra-packages "$PKGS" -J $T/android/gen -F $T/android/resources.ap_
update() { if ! cmp -s "$1" "$2"; then mkdir -p "$(dirname "$2")"; cp "$1" "$2"; fi; }
update $T/android/gen/com/samsung/android/privateshare/R.java $T/generated-sources/r-app/com/samsung/android/privateshare/R.java
for p in $(echo "$PKGS" | tr : ' '); do
  path=$(echo "$p" | tr . /)
  awk -v p="$p" '$1 == p { print $2 }' $T/aar/packages.txt | xargs cat > $T/android/R.txt
  perl tools/r-filter.pl "$T/android/gen/$path/R.java" $T/android/R.txt > $T/android/R.tmp
  update $T/android/R.tmp "$T/generated-sources/r/$path/R.java"
done

# Robolectric (binary resource mode) reads this from the test class path
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(pwd)/$T/android/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.samsung.android.privateshare
PROPS
