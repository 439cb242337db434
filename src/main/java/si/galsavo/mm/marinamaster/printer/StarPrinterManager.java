/*
 * Sends text and QR code jobs to a Star printer through StarIO ports. checkStatusAndPrintViaBT
 * opens a Bluetooth port, waits, reads the status, then either turns an offline status into a
 * TransKey message key or calls print, and releases any port it opened. The print methods build a
 * list of byte arrays, flatten it into one buffer and write it between beginCheckedBlock and
 * endCheckedBlock. Results are strings: Const.OK after a successful print, TransKey keys
 * otherwise.
 */
package si.galsavo.mm.marinamaster.printer;

import static si.galsavo.mm.marinamaster.printer.PrinterConfig.BLUETOOTH_PORT_NAME;
import static si.galsavo.mm.marinamaster.printer.PrinterConfig.CONNECTION_TIMEOUT;
import static si.galsavo.mm.marinamaster.printer.PrinterConfig.CorrectionLevelOption.Q;
import static si.galsavo.mm.marinamaster.printer.PrinterConfig.DEFAULT_PORT_SETTING;
import static si.galsavo.mm.marinamaster.printer.PrinterConfig.PRINT_TIMEOUT;

import android.app.Activity;

import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.stario.StarPrinterStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import si.galsavo.common.utils.StringUtils;
import si.galsavo.mm.marinamaster.data.Const;
import si.galsavo.mm.marinamaster.util.TransKey;

public class StarPrinterManager {
    private static final Logger logger = Logger.getLogger(StarPrinterManager.class.getName());

    /**
     * Connects to the printer over Bluetooth and checks its status before printing.
     */
    public static String checkStatusAndPrintViaBT(Activity context, String portSettings, String textContent, String qrCodeData) {
        StarIOPort port = null;
        try {
            // Only a null setting falls back to DEFAULT_PORT_SETTING; any other value, even an
            // empty one, is passed through unchanged.
            portSettings = portSettings == null ? DEFAULT_PORT_SETTING : portSettings;
            port = StarIOPort.getPort(BLUETOOTH_PORT_NAME, portSettings, CONNECTION_TIMEOUT, context);

            // Wait before querying the printer status
            Thread.sleep(1_000);

            // The offline flag alone picks the branch; getMessageCodeForPrinterStatus then narrows
            // an offline status into a more specific key.
            StarPrinterStatus status = port.retreiveStatus();
            if (status.offline) {
                return getMessageCodeForPrinterStatus(status);
            } else {
                return print(context, port, textContent, qrCodeData);
            }
        } catch (InterruptedException e) {
            logger.log(Level.SEVERE, e.getMessage());
            return TransKey.PRINTER_ERROR;
        } catch (StarIOPortException e) {
            logger.log(Level.WARNING, e.getMessage());
            return TransKey.PRINTER_NOT_CONNECTED;
        } finally {
            // port is still null if getPort threw, so release is attempted only for an opened
            // port; a release failure is logged and does not change the returned key.
            if (port != null) {
                try {
                    StarIOPort.releasePort(port);
                } catch (StarIOPortException e) {
                    logger.log(Level.SEVERE, e.getMessage());
                }
            }
        }
    }

    /**
     * Text commands go before QR commands, so both print in one write; if both are blank, an empty
     * buffer is still written inside a checked block. The QR code always uses level Q, size byte 0
     * and module size 6.
     */
    public static String print(Activity context, StarIOPort port, String textContent, String qrCodeData) throws StarIOPortException {
        ArrayList<byte[]> commandList = new ArrayList<>();
        if (!StringUtils.isBlank(textContent)) {
            commandList.addAll(getCommandsForTextContentPrint(textContent));
        }

        if (!StringUtils.isBlank(qrCodeData))
            commandList.addAll(getCommandsForQRCodePrint(new QRCodeData(Q, (byte) 0, (byte) 0x06, qrCodeData)));
        printByCommands(port, commandList);

        return Const.OK;
    }

    /**
     * Paper-empty is checked before cover-open, and both before plain offline; for example, a
     * status with paper empty and cover open yields PRINTER_NO_PAPER. PRINTER_ERROR is returned
     * only when none of the three flags is set.
     */
    private static String getMessageCodeForPrinterStatus(StarPrinterStatus status) {
        // A printer without paper or with its cover open reports offline too.
        if (status.receiptPaperEmpty) {
            return TransKey.PRINTER_NO_PAPER;
        }

        if (status.coverOpen) {
            return TransKey.PRINTER_COVER_OPEN;
        }

        if (status.offline) {
            return TransKey.PRINTER_NOT_CONNECTED;
        }
        return TransKey.PRINTER_ERROR;
    }

    public static String printTextContent(Activity context, StarIOPort port, String textContent) throws StarIOPortException {
        printByCommands(port, getCommandsForTextContentPrint(textContent));
        return "";
    }

    private static ArrayList<byte[]> getCommandsForTextContentPrint(String textContent) {
        ArrayList<byte[]> commandList = new ArrayList<>();
        
        byte[] appendCommand = {};
        commandList.add(appendCommand);
        
        // Uses the platform default charset, since getBytes is called without one.
        commandList.add(textContent.getBytes());
        
        return commandList;
    }

    public static String printQRCode(Activity context, StarIOPort port, QRCodeData qrCodeData) throws StarIOPortException {
        printByCommands(port, getCommandsForQRCodePrint(qrCodeData));
        return "";
    }

    /**
     * Produces an empty entry, the QR command and another empty entry. The command layout is two
     * header bytes, then size, level and module bytes, two length bytes with the low byte first,
     * and the data, hence length + 7.
     */
    private static ArrayList<byte[]> getCommandsForQRCodePrint(QRCodeData qrCodeData) {
        ArrayList<byte[]> commandList = new ArrayList<>();
        byte[] appendCommand = {};

        commandList.add(appendCommand);

        byte[] dataByte = qrCodeData.getDataString().getBytes();
        byte[] command = new byte[dataByte.length + 7];
        command[0] = 0x1b;
        command[1] = 0x5a;
        command[2] = qrCodeData.getSizeByECLevel();

        // Every enum value sets command[3], so it never keeps its default zero.
        switch(qrCodeData.getCorrectionLevelOption()) {
            case Low:
                command[3] = 0x4c;
                break;
            case Middle:
                command[3] = 0x4d;
                break;
            case Q:
                command[3] = 0x51;
                break;
            case High:
                command[3] = 0x48;
                break;
        }

        command[4] = qrCodeData.getModuleSize();
        // Example: 300 data bytes give 300 % 256 = 44 and 300 / 256 = 1, in a 307-byte command;
        // the two bytes cover lengths up to 65535.
        command[5] = (byte) (dataByte.length % 256);
        command[6] = (byte) (dataByte.length / 256);
        System.arraycopy(dataByte, 0, command, 7, dataByte.length);
        commandList.add(command);

        // Trailing empty command after the QR code data
        commandList.add(appendCommand);
        return commandList;
    }

    /**
     * The whole job goes out in one writePort call; the timeout is set just before
     * endCheckedBlock, and any StarIOPortException from these calls reaches the caller.
     */
    private static void printByCommands(StarIOPort port, ArrayList<byte[]> commandList) throws StarIOPortException {
        port.beginCheckedBlock();

        byte[] commands = convertFromListByteArrayToByteArray(commandList);

        port.writePort(commands, 0, commands.length);

        port.setEndCheckedBlockTimeoutMillis(PRINT_TIMEOUT);
        port.endCheckedBlock();
    }

    /**
     * Two passes: sum the lengths to size the result exactly, then copy each array at a running
     * offset. Arrays of 0, 12 and 0 bytes give a 12-byte buffer; an empty list gives a zero-length
     * array.
     */
    private static byte[] convertFromListByteArrayToByteArray(List<byte[]> bytes) {
        int totalLength = 0;

        for (int dataIndex = 0; dataIndex < bytes.size(); dataIndex++) {
            totalLength += bytes.get(dataIndex).length;
        }

        byte[] result = new byte[totalLength];

        int index = 0;

        for (int dataIndex = 0; dataIndex < bytes.size(); dataIndex++) {
            System.arraycopy(bytes.get(dataIndex), 0, result, index, bytes.get(dataIndex).length);
            index += bytes.get(dataIndex).length;
        }

        return result;
    }
}
