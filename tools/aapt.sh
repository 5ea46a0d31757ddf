#!/usr/bin/env bash
# Makes R.java for the app and for every AAR's package, and target/resources.ap_, with Debian's aapt
# (framework resources of API 29 from Debian's android-framework-res). Run by the Maven build.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; GEN=$T/generated-sources/r; RES=$T/aapt-res
rm -rf "$RES" $T/aars; mkdir -p "$GEN" "$RES" $T/aars $T/classes $T/test-classes
# unpack each AAR; its classes go on the class path (the test-only ones on the test class path)
for f in $T/aar-files/*.aar; do
  n=$(basename "$f" .aar); unzip -qo "$f" -d $T/aars/$n
  case $n in monitor|espresso-idling-resource) out=$T/test-classes;; *) out=$T/classes;; esac
  for j in $T/aars/$n/classes.jar $T/aars/$n/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
done
args=(); pkgs=()
for d in $T/aars/*/; do
  n=$(basename "$d")
  case $n in monitor|espresso-idling-resource) continue;; esac
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -d "$d/res" ]; then
    cp -r "$d/res" "$RES/$n"
    # this aapt does not know <id name="x"/> in values files
    find "$RES/$n" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/g' {} +
    args+=(-S "$RES/$n")
  fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m -J "$GEN" -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
