#!/usr/bin/env bash
# Installs MariaDB (Debian's mariadb-server) where it is missing, starts it when it is not
# running, and creates the databases dgtt (the API's) and dgtt_test (the tests') and the user dgtt.
# Run it as root.
set -euo pipefail

if ! command -v mariadbd >/dev/null; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi

if ! mariadb-admin ping --silent &>/dev/null; then
    mkdir -p /run/mysqld
    chown mysql:mysql /run/mysqld
    nohup mariadbd --user=mysql >/tmp/mariadbd.log 2>&1 &
    for _ in $(seq 60); do
        mariadb-admin ping --silent &>/dev/null && break
        sleep 1
    done
fi

mariadb <<'SQL'
CREATE DATABASE IF NOT EXISTS dgtt;
CREATE DATABASE IF NOT EXISTS dgtt_test;
CREATE USER IF NOT EXISTS 'dgtt'@'localhost' IDENTIFIED BY 'dgtt';
GRANT ALL PRIVILEGES ON dgtt.* TO 'dgtt'@'localhost';
GRANT ALL PRIVILEGES ON dgtt_test.* TO 'dgtt'@'localhost';
SQL
