#!/bin/bash
# Installs and starts the stand-in database server (firebase-server on port 5000, data.json)
# unless one already listens there, and waits until it does.
cd "$(dirname "$0")"
up() { (exec 3<>/dev/tcp/localhost/5000) 2>/dev/null; }
up && exit 0
[ -d node_modules ] || npm install --no-audit --no-fund || exit 1
nohup npx firebase-server -p 5000 -f data.json > server.log 2>&1 < /dev/null &
for i in $(seq 120); do up && exit 0; sleep 1; done
cat server.log; exit 1
