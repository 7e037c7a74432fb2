#!/usr/bin/env bash
# Android build steps that Maven has no plugin for here: puts each AAR's classes on the class
# paths, compiles the resources with aapt into R classes and resources.ap_, writes BuildConfig,
# and tells Robolectric where the compiled app is.
# Usage: android-prepare.sh <target dir> <debug: true|false>
set -euo pipefail
target=$1
debug=$2
root=$(cd "$(dirname "$0")/.." && pwd)
app_package=com.mivono.dolphinsconnect
work=$target/android
rm -rf "$work"
mkdir -p "$work/res" "$work/gen" "$target/classes" "$target/test-classes/com/android/tools"

# Unpacks an AAR's classes into a class folder and its resources into $work/res/<name>.
unpack() {
  local aar=$1 classes=$2 name
  name=$(basename "$aar" .aar)
  mkdir -p "$work/aar/$name"
  unzip -q -o "$aar" -d "$work/aar/$name"
  if [ -f "$work/aar/$name/classes.jar" ]; then
    unzip -q -o "$work/aar/$name/classes.jar" -d "$classes"
  fi
  for jar in "$work/aar/$name"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -q -o "$jar" -d "$classes"; }
  done
  if [ -d "$work/aar/$name/res" ] && [ -n "$(ls -A "$work/aar/$name/res")" ]; then
    cp -r "$work/aar/$name/res" "$work/res/$name"
    # aapt v1 knows neither <id name=…/> in values nor API 31's android:lStar.
    find "$work/res/$name" -path '*/values*' -name '*.xml' -exec \
      sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' -e '/android:lStar/d' {} +
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/aar/$name/AndroidManifest.xml" | head -1 >> "$work/packages"
  fi
}

touch "$work/packages"
for aar in "$target"/aar/main/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aar/test/*.aar; do
  [ -f "$target/aar/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

res_args=(-S "$root/src/main/res")
for dir in "$work"/res/*; do res_args+=(-S "$dir"); done
extra=$(sort -u "$work/packages" | grep -v "^$app_package\$" | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res_args[@]}" --extra-packages "$extra" \
  -J "$work/gen" -F "$work/resources.ap_" \
  --min-sdk-version 26 --target-sdk-version 35

mkdir -p "$work/gen/${app_package//.//}"
cat > "$work/gen/${app_package//.//}/BuildConfig.java" <<JAVA
package $app_package;

public final class BuildConfig {
  public static final boolean DEBUG = $debug;
  public static final String APPLICATION_ID = "$app_package";
}
JAVA

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$work/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$root/src/main/assets
android_custom_package=$app_package
PROPS
