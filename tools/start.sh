#!/usr/bin/env bash
# Starts the app: the marina list stand-in on 127.0.0.1, then MainActivity under Robolectric,
# pointed at it. Usage: tools/start.sh [position of the marina to choose, default 1]
set -euo pipefail
cd "$(dirname "$0")/.."
port=${MARINA_PORT:-8089}
java stubs/marina-server/MarinaListServer.java "$port" &
server=$!
trap 'kill $server' EXIT
until (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; do sleep 0.2; done
mvn -B -q -Dstyle.color=never test -Dtest=StartApp -Dmarina.check.server="http://127.0.0.1:$port/mobile/index.php" -Dmarina.choice="${1:-1}" \
    | grep -ao 'app> .*' | cut -c6-
