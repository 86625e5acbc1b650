#!/bin/bash
# aapt-link.sh MAIN_DIR AARS_DIR TARGET_DIR ANDROID_ALL_JAR   (MAIN_DIR holds AndroidManifest.xml, res/ and assets/)
# 1) rewrites the AARs' res/ for aapt v1 (build/aar-res-filter.py) 2) aapt package: R.java for the app package and
#    every library package + target/resources.ap_ (binary manifest + resources.arsc + compiled res)
# 3) writes target/test-classes/com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail
app=$1; aars=$2; target=$3; android_all=$4
here=$(cd "$(dirname "$0")" && pwd)
fw=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw missing: apt-get install -y android-framework-res" >&2; exit 1; }
python3 "$here/aar-res-filter.py" "$aars" "$target/aar-res" "$fw"
gen="$target/generated-sources/r"; rm -rf "$gen"; mkdir -p "$gen"
args=(package -f -m --auto-add-overlay --no-version-vectors -M "$app/AndroidManifest.xml" -I "$fw" -S "$app/res")
while read -r d; do args+=(-S "$d"); done < "$target/aar-res/dirs.txt"
[ -d "$app/assets" ] && args+=(-A "$app/assets")
args+=(--extra-packages "$(paste -sd: "$aars/packages.txt")" -J "$gen" -F "$target/resources.ap_")
aapt "${args[@]}"
python3 "$here/r-patch.py" "$gen" "$target/aar-res/removed-styleable.txt" "$android_all"
cfg="$target/test-classes/com/android/tools"; mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$app/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.belmevex.heyjapan
PROPS
echo "aapt-link: $(find "$gen" -name R.java | wc -l) R.java files, $(stat -c %s "$target/resources.ap_") bytes in resources.ap_"
