#!/usr/bin/env bash
# Run by Maven in generate-sources. Maven puts no AAR on a class path and has no aapt step, so this
# unpacks each AAR that the dependency plugin copied to target/aars, puts its classes on the class
# path (main AARs in target/classes, test-only ones in target/aar-test-classes), and links the app's
# res with the AARs' res through Debian's aapt: R.java for every package, and the resource
# package that Robolectric reads (src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
framework_res="$1"
t=target
rm -rf "$t/aars/unpacked" "$t/generated-sources/r"
mkdir -p "$t/aars/unpacked" "$t/generated-sources/r" "$t/classes" "$t/aar-test-classes" "$t/assets"

res_args=()
packages=()
for aar in "$t"/aars/main/*.aar "$t"/aars/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$t/aars/unpacked/$name"
    [ -d "$dir" ] && continue
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    case "$aar" in
        */main/*) classes_dir="$t/classes" ;;
        *) classes_dir="$t/aar-test-classes" ;;
    esac
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$classes_dir"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt 1 does not take the <id name="x"/> form that newer AARs use.
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$framework_res" -J "$t/generated-sources/r" -F "$t/resources.ap_"
