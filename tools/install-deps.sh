#!/usr/bin/env bash
# Installs the machine packages the build needs (Debian's aapt and the API 29 framework resources).
set -euo pipefail
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ] || ! command -v unzip >/dev/null; then
    SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo
    $SUDO apt-get update -q
    $SUDO apt-get install -y -q aapt android-framework-res unzip
fi
