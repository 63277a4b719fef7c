#!/usr/bin/env bash
# Starts the program: the local backend (stubs/java/stubs/backend), then the real App and the
# launcher activity under Robolectric, through the splash to the main screen, printing what each
# screen shows (src/test/java/com/zenrorio/phoenix/ui/screen/launch/StartProgram.kt).
# Extra arguments go to Maven, e.g. ./start.sh -o (offline).
set -euo pipefail
cd "$(dirname "$0")"

if ! command -v aapt >/dev/null 2>&1 || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  echo "missing aapt or framework-res.apk: run ./build.sh once (or apt-get install aapt android-framework-res)" >&2
  exit 1
fi

exec mvn -B -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false "$@"
