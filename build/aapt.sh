#!/usr/bin/env bash
# Unpacks the support-library AARs onto the class path and runs Debian's aapt over res/ and theirs:
# R classes for every package, and target/resources.ap_ for Robolectric.
set -euo pipefail
target=$(cd "$1" && pwd)
aar=$target/aar
classes=$target/classes
r=$target/generated-sources/r
mkdir -p "$classes" "$r"
res_args=()
packages=()
for f in "$aar"/*.aar; do
  d=${f%.aar}
  if [ ! -d "$d" ]; then mkdir -p "$d" && (cd "$d" && jar xf "$f"); fi
  # androidx.test AARs come with Robolectric (test scope): their classes go to the test class path
  dest=$classes; case $(basename "$d") in androidx.test.*) dest=$target/test-classes;; esac
  mkdir -p "$dest"
  [ -f "$d/classes.jar" ] && (cd "$dest" && unzip -qo "$d/classes.jar" -x 'META-INF/*')
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d assets ] && assets=(-A assets)
python3 build/gen-public.py "$target/public-res/values/public.xml"
aapt package -f -m --auto-add-overlay -M AndroidManifest.xml -S res -S "$target/public-res" "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$r" -F "$target/resources.ap_"
rm -f "$r/com/google/android/apps/cultural/R.java"
