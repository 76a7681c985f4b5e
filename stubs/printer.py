# Stand-in for the network printer: prints in hex what each connection to port 4001 here sends.
import socket

server = socket.create_server(("127.0.0.1", 4001))
while True:
    with server.accept()[0] as connection:
        print(b"".join(iter(lambda: connection.recv(99), b"")).hex(), flush=True)
