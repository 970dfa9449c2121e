#!/usr/bin/env python3
"""Stand-in for the serial devices at the other end of the pad's four ports (not a real device).

It makes a pseudo-terminal for each port and links its device end as DIR/ttyS1 .. DIR/ttyS4, which
the app opens in place of /dev/ttyS1 .. /dev/ttyS4 when run with -Dokserial.dev.dir=DIR.
A frame is 0xA5, a command, the payload's length, the payload and the XOR of all bytes before it.

What each port's device is comes as JSON lines on standard input, one port a line:
  {"port": 1, "fields": {"gsm_imei": "8612...", ...}, "bad_check": false, "camera": false, "heartbeats": 3}
A port with no line, or with "silent": true, answers nothing. A device answers the device-info
request (0x01) with 0x81 and its fields, each a length byte and its text, in the order of FIELDS
(a field it is not given is sent empty); "bad_check" spoils the frame's XOR. A camera answers the
photo request (0x03) with a small PNG in 0x05 parts (a part shorter than 255 bytes is the last),
then sends "heartbeats" heartbeats (0x04) a second apart. Each frame it gets is printed as
"RX <port> <command in hex> <payload>". It ends when standard input closes.
"""
import json
import os
import pty
import select
import struct
import sys
import threading
import time
import tty
import zlib

HEAD = 0xA5
FIELDS = ["flash", "gsensor", "ntc", "battery_on", "battery_off", "wifi_mac", "sta_mac", "wifi_rssi",
          "wifi_search_mac", "gsm_ver", "gsm_imei", "gsm_iccid", "gsm_imsi", "gsm_rssi", "socket",
          "bluemac", "mcu_version", "uuid", "major", "minor", "misidn", "card_used_time"]
lock = threading.Lock()


def frame(cmd, payload, bad_check=False):
    body = bytes([HEAD, cmd, len(payload)]) + payload
    check = 0
    for b in body:
        check ^= b
    return body + bytes([check ^ 0xFF if bad_check else check])


def png(size=16, rgb=(0x29, 0x69, 0xFF)):
    raw = b"".join(b"\x00" + bytes(rgb) * size for _ in range(size))
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def write(port, data):
    with lock:
        os.write(port["master"], data)


def camera(port, conf):
    picture = png()
    for at in range(0, len(picture) + 1, 255):
        write(port, frame(0x05, picture[at:at + 255]))
    for _ in range(conf.get("heartbeats", 3)):
        write(port, frame(0x04, b""))
        time.sleep(1)


def answer(port, cmd, payload):
    conf = port["conf"]
    if conf.get("silent"):
        return
    if cmd == 0x01 and "fields" in conf:
        body = b""
        for name in FIELDS:
            text = str(conf["fields"].get(name, "")).encode()
            body += bytes([len(text)]) + text
        write(port, frame(0x81, body, conf.get("bad_check", False)))
    elif cmd == 0x03 and conf.get("camera"):
        threading.Thread(target=camera, args=(port, conf), daemon=True).start()


def handle(number, port):
    buf = port["buf"]
    while True:
        at = buf.find(bytes([HEAD]))
        if at < 0:
            buf = b""
            break
        buf = buf[at:]
        if len(buf) < 4 or len(buf) < buf[2] + 4:
            break
        f, buf = buf[:buf[2] + 4], buf[buf[2] + 4:]
        print("RX", number, "%02x" % f[1], f[3:-1].decode("utf-8", "replace"), flush=True)
        answer(port, f[1], f[3:-1])
    port["buf"] = buf


def configure(ports):
    for line in sys.stdin:
        if line.strip():
            conf = json.loads(line)
            ports[conf["port"]]["conf"] = conf
            print("OK", conf["port"], flush=True)
    os._exit(0)


def main(folder):
    os.makedirs(folder, exist_ok=True)
    ports = {}
    for number in range(1, 5):
        master, slave = pty.openpty()
        tty.setraw(slave)
        link = os.path.join(folder, "ttyS%d" % number)
        if os.path.lexists(link):
            os.remove(link)
        os.symlink(os.ttyname(slave), link)
        ports[number] = {"master": master, "slave": slave, "conf": {}, "buf": b""}
    threading.Thread(target=configure, args=(ports,), daemon=True).start()
    print("READY", flush=True)
    while True:
        ready, _, _ = select.select([p["master"] for p in ports.values()], [], [], 0.5)
        for number, port in ports.items():
            if port["master"] in ready:
                port["buf"] += os.read(port["master"], 4096)
                handle(number, port)


if __name__ == "__main__":
    main(sys.argv[1])
