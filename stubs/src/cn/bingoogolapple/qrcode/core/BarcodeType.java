package cn.bingoogolapple.qrcode.core;

/** Stand-in for the QR library's choice of codes to read. */
public enum BarcodeType {
    ALL, QR_CODE
}
