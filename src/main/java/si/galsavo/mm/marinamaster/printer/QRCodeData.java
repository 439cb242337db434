/*
 * Holds one mutable QR code print request: the error-correction level, a size byte, a module-size
 * byte and the text to encode. StarPrinterManager reads all four values when it builds its QR
 * command. It writes the two bytes unchanged into that command, so they must fit a signed byte.
 */
package si.galsavo.mm.marinamaster.printer;

import si.galsavo.mm.marinamaster.printer.PrinterConfig.CorrectionLevelOption;

public class QRCodeData {

    private byte sizeByECLevel;
    /**
     * Must not be null when the command is built, because a switch on a null enum throws
     * NullPointerException.
     */
    private CorrectionLevelOption correctionLevelOption;
    private byte moduleSize;
    /**
     * Encoded with the platform default charset when the command is built, so its byte length, not
     * its character count, sets the length bytes.
     */
    private String dataString;

    public QRCodeData(CorrectionLevelOption correctionLevelOption, byte sizeByECLevel, byte moduleSize, String dataString) {
        this.correctionLevelOption = correctionLevelOption;
        this.sizeByECLevel = sizeByECLevel;
        this.moduleSize = moduleSize;
        this.dataString = dataString;
    }

    public byte getSizeByECLevel() {
        return sizeByECLevel;
    }

    public void setSizeByECLevel(byte sizeByECLevel) {
        this.sizeByECLevel = sizeByECLevel;
    }

    public CorrectionLevelOption getCorrectionLevelOption() {
        return correctionLevelOption;
    }

    public void setCorrectionLevelOption(CorrectionLevelOption correctionLevelOption) {
        this.correctionLevelOption = correctionLevelOption;
    }

    public byte getModuleSize() {
        return moduleSize;
    }

    public void setModuleSize(byte moduleSize) {
        this.moduleSize = moduleSize;
    }

    public String getDataString() {
        return dataString;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }
}
