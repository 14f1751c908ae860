#!/bin/bash
# Starts the backend replacement (stubs/server): a stand-in for the app's server for local runs and
# tests. Compiles it with javac (JDK only) into target/stub-server and runs it on 127.0.0.1.
# Usage: bash stubs/server/run.sh [port]     (default: $SERVER_PORT or 8080)
set -e
cd "$(dirname "$0")/../.."
out=target/stub-server
mkdir -p "$out"
javac -nowarn -d "$out" $(find stubs/server/java -name '*.java')
exec java -cp "$out" -Dserver.seed=stubs/server/seed.json com.tortenia.stubs.server.BackendServer "${1:-${SERVER_PORT:-8080}}"
