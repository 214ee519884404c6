#!/usr/bin/env bash
# Android 构建步骤（无 Gradle）：解压 AAR 的类到 target/classes，用 Debian 的 aapt 1 生成 R.java 与资源包，
# 再写出 Robolectric 读取的 test_config.properties。由 pom 的 exec-maven-plugin 在 generate-sources 调用。
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
T=$top/target
X=$T/aar-x
R=$T/generated-sources/r
IDS=$T/aar-ids/res
mkdir -p "$T/classes" "$X" "$R" "$IDS/values" "$T/test-classes/com/android/tools"

res_args=()
pkgs=()
ids=()
for aar in "$T"/aars/*.aar; do
  n=$(basename "$aar" .aar)
  d=$X/$n
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qq -o "$j" -d "$T/classes"
    done
    if [ -d "$d/res" ]; then
      # aapt 1 不认识的写法
      find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e \
        's#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g; s#<attr\s+format="[^"]*"\s+(name="android:)#<attr $1#g; s#(<attr\s+name="android:[^"]+")\s+format="[^"]*"#$1#g'
    fi
    touch "$d/.done"
  fi
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    ids+=("$d/R.txt")
  fi
done
rm -rf "$T/classes/META-INF" "$T/classes/module-info.class"

# 库布局里向前引用的 @id：全部先声明
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  cat "${ids[@]}" | awk '$2=="id"{print $3}' | sort -u | sed 's#.*#    <item type="id" name="&"/>#'
  echo '</resources>'
} > "$IDS/values/ids.xml"

extra=$(IFS=:; echo "${pkgs[*]}" | tr ':' '\n' | sort -u | grep -v '^com\.ky\.gaocheng$' | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -S "$IDS" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$R" --extra-packages "$extra" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.ky.gaocheng
PROPS
