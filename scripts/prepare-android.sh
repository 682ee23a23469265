#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources:  prepare-android.sh <basedir> <build dir>
#  1. unpacks each AAR that maven-dependency-plugin:copy-dependencies put in <build dir>/aar-files
#  2. puts the AARs' classes (androidx.test.* ones into test-classes) on the class path
#  3. runs aapt: R.java for the app and every library package, binary resources -> app-resources.ap_
#  4. writes a Gradle-like BuildConfig.java for the app package
set -euo pipefail
BASE=$1
OUT=$2
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AARS=$OUT/aar-files
UNPACKED=$OUT/aar
GEN=$OUT/generated-sources/r
APK=$OUT/app-resources.ap_

for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "$tool not found: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$UNPACKED"
mkdir -p "$UNPACKED" "$OUT/classes" "$OUT/test-classes"
shopt -s nullglob
for aar in "$AARS"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$UNPACKED/$name
  unzip -q -o "$aar" -d "$dir"
  case "$name" in
    androidx.test.*) dest=$OUT/test-classes ;;
    *)               dest=$OUT/classes ;;
  esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
  done
done

# apklibs (viewpagerindicator): sources -> generated-sources/apklib; their res and manifest
# package go to aapt with the AARs' below
APKSRC=$OUT/generated-sources/apklib
rm -rf "$APKSRC"
mkdir -p "$APKSRC"
for apklib in "$AARS"/*.apklib; do
  name=$(basename "$apklib" .apklib)
  dir=$UNPACKED/$name
  unzip -q -o "$apklib" -d "$dir"
  cp -r "$dir/src/." "$APKSRC/"
done
# android-all holds the framework's hidden LinearLayout.hasDividerBeforeChildAt (protected):
# an override may not narrow it to private
find "$APKSRC" -name IcsLinearLayout.java -exec sed -i 's/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/' {} +

rm -rf "$GEN"
mkdir -p "$GEN"
args=(package -f -m --auto-add-overlay
      -M "$BASE/src/main/AndroidManifest.xml"
      -S "$BASE/src/main/res"
      -I "$FRAMEWORK"
      -J "$GEN"
      -F "$APK")
pkgs=()
for dir in "$UNPACKED"/*/; do
  case "$dir" in */androidx.test.*) continue ;; esac
  manifest=$dir/AndroidManifest.xml
  [ -f "$manifest" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
    args+=(-S "${dir%/}/res")
  fi
done
if [ ${#pkgs[@]} -gt 0 ]; then
  args+=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)")
fi
[ -d "$BASE/src/main/assets" ] && args+=(-A "$BASE/src/main/assets")

echo "aapt ${args[*]}" > "$OUT/aapt-command.txt"
aapt "${args[@]}"

MANIFEST=$BASE/src/main/AndroidManifest.xml
attr() { sed -n "s/.*$1=\"\([^\"]*\)\".*/\1/p" "$MANIFEST" | head -1; }
PKG=$(attr package)
PKG_DIR=${PKG//.//}
mkdir -p "$GEN/$PKG_DIR"
cat > "$GEN/$PKG_DIR/BuildConfig.java" <<JAVA
package $PKG;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "$PKG";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = $(v=$(attr 'android:versionCode'); echo "${v:-1}");
  public static final String VERSION_NAME = "$(v=$(attr 'android:versionName'); echo "${v:-1.0}")";
}
JAVA
