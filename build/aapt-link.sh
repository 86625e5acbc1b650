#!/bin/bash
# aapt-link.sh MAIN_DIR AARS_DIR TARGET_DIR ANDROID_ALL_JAR   (MAIN_DIR holds AndroidManifest.xml, res/ and assets/)
# 1) rewrites the AARs' res/ for the API 29 framework (build/aar-res-filter.py)
# 2) Debian's aapt2 compiles each res dir and links them (libraries first, the app's res last, as overlays): R.java for
#    the app package and every library package + target/resources.ap_ (binary manifest + resources.arsc + res).
#    aapt2, not aapt v1, because aapt v1 insists on attr being type 0x01 while the code's literal ids put anim there;
#    aapt2 keeps every id that res/values/public.xml pins.
# 3) writes target/test-classes/com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail
app=$1; aars=$2; target=$3; android_all=$4
here=$(cd "$(dirname "$0")" && pwd)
fw=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt2 >/dev/null || { echo "aapt2 missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw missing: apt-get install -y android-framework-res" >&2; exit 1; }
python3 "$here/aar-res-filter.py" "$aars" "$target/aar-res" "$fw"
gen="$target/generated-sources/r"; flat="$target/res-flat"; rm -rf "$gen" "$flat"; mkdir -p "$gen" "$flat"
overlays=(); i=0
while read -r d; do
  i=$((i+1)); aapt2 compile --dir "$d" -o "$flat/lib$i.zip"; overlays+=(-R "$flat/lib$i.zip")
done < "$target/aar-res/dirs.txt"
aapt2 compile --dir "$app/res" -o "$flat/app.zip"
args=(link -I "$fw" --manifest "$app/AndroidManifest.xml" --auto-add-overlay "${overlays[@]}" -R "$flat/app.zip")
[ -d "$app/assets" ] && args+=(-A "$app/assets")
args+=(--extra-packages "$(paste -sd: "$aars/packages.txt")" --java "$gen" -o "$target/resources.ap_")
aapt2 "${args[@]}" 2> >(grep -v 'warn: generated id' >&2)
# BuildConfig of the app package from the manifest's version, as Android's Gradle plugin writes it (the members the code reads)
vc=$(sed -n 's/.*android:versionCode="\([^"]*\)".*/\1/p' "$app/AndroidManifest.xml")
vn=$(sed -n 's/.*android:versionName="\([^"]*\)".*/\1/p' "$app/AndroidManifest.xml")
mkdir -p "$gen/com/belmevex/heyjapan"
printf 'package com.belmevex.heyjapan;\n\npublic final class BuildConfig {\n    public static final int VERSION_CODE = %s;\n    public static final String VERSION_NAME = "%s";\n}\n' "$vc" "$vn" > "$gen/com/belmevex/heyjapan/BuildConfig.java"
python3 "$here/r-patch.py" "$gen" "$target/aar-res/removed-styleable.txt" "$android_all"
cfg="$target/test-classes/com/android/tools"; mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$app/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.belmevex.heyjapan
PROPS
echo "aapt-link: $(find "$gen" -name R.java | wc -l) R.java files, $(stat -c %s "$target/resources.ap_") bytes in resources.ap_"
