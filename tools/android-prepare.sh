#!/usr/bin/env bash
# Run by Maven (maven-antrun-plugin, phase generate-sources) in the module directory, after
# maven-dependency-plugin copied the AARs to target/aars (main) and target/test-aars (test).
#  0. tools/Jetify.java rewrites android.support references to AndroidX (Gradle: enableJetifier)
#  1. classes.jar and libs/*.jar of each AAR -> target/classes (test AARs -> target/test-classes)
#  2. aapt2 of Debian's package aapt (version 10 = API 29) compiles every AAR's res/ and src/main/res
#     (or the dirs in $RES_DIRS)
#     and links them against Debian's framework-res.apk into target/aapt/resources.ap_,
#     writing R.java of the app package to target/generated-sources/aapt
#  3. from each AAR's R.txt, a small R.java for the AAR's package with the app's ids (what AGP does)
#  4. com/android/tools/test_config.properties on the test class path tells Robolectric where the
#     resources are and where the app's manifest is (its components, permissions and targetSdk)
set -euo pipefail
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=src/main/AndroidManifest.xml
T=target GEN=target/generated-sources/aapt
command -v aapt2 >/dev/null && command -v unzip >/dev/null && [ -f $FRAMEWORK ] ||
  { echo "needs: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
APP_PKG=$(pkg_of $MANIFEST)

java -cp "${JETIFIER_CLASSPATH:?class path of jetifier-processor, set by Maven}" tools/Jetify.java $T/aars

# the AARs are unpacked and compiled once per target/; the app is linked anew each build
rm -rf $T/aapt $GEN
mkdir -p $T/aar $T/aapt $GEN $T/classes $T/test-classes/com/android/tools

overlays=()
for aar in $T/aars/*.aar $T/test-aars/*.aar; do
  [ -f "$aar" ] || continue
  d=$T/aar/$(basename "$aar" .aar)
  case "$aar" in $T/test-aars/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  if [ ! -f "$d.done" ]; then
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
    done
    if [ "$out" = $T/classes ] && [ -d "$d/res" ]; then aapt2 compile --dir "$d/res" -o "$d.flat.zip"; fi
    touch "$d.done"
  fi
  [ "$out" = $T/classes ] || continue
  if [ -f "$d.flat.zip" ]; then overlays+=(-R "$d.flat.zip"); fi
  p=$(pkg_of "$d/AndroidManifest.xml")
  if [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && [ -f "$d/R.txt" ]; then
    cat "$d/R.txt" >> "$T/aapt/$p.R.txt"
  fi
done

# the project's own res dirs (more than one: lowest priority first), compiled after the AARs'
i=0
for res in ${RES_DIRS:-src/main/res}; do
  i=$((i + 1))
  aapt2 compile --dir "$res" -o $T/aapt/app$i.flat.zip
  overlays+=(-R $T/aapt/app$i.flat.zip)
done
# the app's assets (src/main/assets) go into the apk as well
[ -d src/main/assets ] && overlays+=(-A src/main/assets)
# -R has overlay semantics: the last one given wins, so the project's own resources come last
aapt2 link -o $T/aapt/resources.ap_ -I $FRAMEWORK --manifest $MANIFEST --auto-add-overlay \
  "${overlays[@]}" --java $GEN --extra-packages com.valtavio.vphone.lib --output-text-symbols $T/aapt/R.txt

# R of each AAR package: the symbols its R.txt names, with the ids of the app's R.txt
# (aapt2 --extra-packages would copy the whole app R, 2 MB of source, into every package)
for f in $T/aapt/*.R.txt; do
  [ -s "$f" ] || continue
  p=$(basename "$f" .R.txt)
  mkdir -p "$GEN/${p//.//}"
  awk -v pkg="$p" '
    FNR == NR { want[$2 " " $3] = 1; next }
    ($2 " " $3) in want {
      v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " v ";\n"
    }
    END {
      print "package " pkg ";\npublic final class R {"
      for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]
      print "}"
    }' "$f" $T/aapt/R.txt > "$GEN/${p//.//}/R.java"
done

printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$T/aapt/resources.ap_" "$PWD/$MANIFEST" \
  > $T/test-classes/com/android/tools/test_config.properties
