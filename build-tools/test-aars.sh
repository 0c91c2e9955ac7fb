#!/usr/bin/env bash
# Puts the classes of the AARs that the test libraries bring (androidx.test) on the test class path.
# Usage: test-aars.sh <test aar dir> <test classes dir>
set -euo pipefail
mkdir -p "$2"
for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    tmp=$(mktemp -d)
    unzip -q -o "$aar" classes.jar -d "$tmp" && unzip -q -o "$tmp/classes.jar" -d "$2" -x 'META-INF/*'
    rm -rf "$tmp"
done
