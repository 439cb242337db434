/*
 * Drives the Sunmi built-in printer service through one shared instance. Calls made before the
 * service connects are stored as PrintJob objects in a queue, and the first queued job triggers
 * bindService. onConnected stores the service and drains the queue in order, replaying each job
 * through the same public methods. Once connected, calls go straight to the service, and each text
 * or bitmap is followed by three line feeds. Bind and remote-call errors are shown in an alert
 * dialog.
 */
package si.galsavo.mm.marinamaster.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;

import com.sunmi.peripheral.printer.InnerPrinterCallback;
import com.sunmi.peripheral.printer.InnerPrinterException;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.SunmiPrinterService;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import si.galsavo.mm.marinamaster.data.Const;
import si.galsavo.mm.marinamaster.util.ActivityUtils;

public class SunmiPrinterManager {
    /**
     * Null until onConnected runs and again after onDisconnected; this null check decides whether
     * a call runs at once or is queued.
     */
    private SunmiPrinterService sunmiPrinterService;
    private final Queue<PrintJob> printJobs = new ConcurrentLinkedQueue<>();
    private static SunmiPrinterManager printerManager = new SunmiPrinterManager();
    /**
     * Context from the most recent bind; queued jobs are replayed with it, not with the context
     * each caller passed.
     */
    private Context context;

    private SunmiPrinterManager() {
    }

    public static SunmiPrinterManager getInstance() {
        return printerManager;
    }
    
    private void initializeSunmiPrinterService(Context context) {
        this.context = context;
        try {
            InnerPrinterManager.getInstance().bindService(context, innerPrinterCallback);
        } catch (InnerPrinterException e) {
            // On bind failure the pending jobs are dropped, so the next call finds an empty queue
            // and starts a new bind.
            printJobs.clear();
            ActivityUtils.showAlertDialogActivity(context, Const.ERROR, e.getMessage());
        }
    }
    
    /**
     * The first waiting job binds the service; the jobs after it wait for the same connection.
     */
    private void addPrintJob(Context context, PrintJob printJob) {
        printJobs.add(printJob);
        // A size of 1 means this job found the queue empty, so no bind is in flight yet; later
        // jobs only wait.
        if (printJobs.size() == 1) {
            initializeSunmiPrinterService(context);
        }
    }

    private boolean isPrinterServiceInitialized() {
        return sunmiPrinterService != null;
    }

    private InnerPrinterCallback innerPrinterCallback = new InnerPrinterCallback() {
        @Override
        protected void onConnected(SunmiPrinterService service) {
            sunmiPrinterService = service;
            PrintJob printJob;
            // poll takes the jobs in the order they were added, and since the service is now set,
            // each replayed call runs directly instead of queuing again.
            while ((printJob = printJobs.poll()) != null) {
                handlePrintJob(printJob);
            }
        }

        @Override
        protected void onDisconnected() {
            // Clearing the reference makes later calls queue again and start a new bind.
            sunmiPrinterService = null;
        }
    };
    
    private void handlePrintJob(PrintJob printJob) {
        if (printJob == null) {
            return;
        }
        
        switch (printJob.getInstruction()) {
        case LINE_WRAP:
            lineWrap(context, printJob.getNumberOfLines());
            break;
        case PRINT_TEXT:
            printText(context, printJob.getText());
            break;
        case PRINT_BITMAP:
            printBitmap(context, printJob.getBitmap());
            break;
        }
    }

    public void lineWrap(Context context, int numberOfLines) {
        // When the service is not connected, the line count is kept in a job that runs after
        // onConnected.
        if (!isPrinterServiceInitialized()) {
            PrintJob printJob = new PrintJob(PrintJob.Instruction.LINE_WRAP);
            printJob.setNumberOfLines(numberOfLines);
            addPrintJob(context, printJob);
            return;
        }
        try {
            sunmiPrinterService.lineWrap(numberOfLines, null);
        } catch (RemoteException e) {
            ActivityUtils.showAlertDialogActivity(context, Const.ERROR, e.getMessage());
        }
    }

    public void printText(Context context, String text) {
        if (!isPrinterServiceInitialized()) {
            PrintJob printJob = new PrintJob(PrintJob.Instruction.PRINT_TEXT);
            printJob.setText(text);
            addPrintJob(context, printJob);
            return;
        }
        try {
            // A RemoteException from either call shows an alert and skips the line feeds that
            // would follow.
            sunmiPrinterService.printText(text, null);
            sunmiPrinterService.lineWrap(3, null);
        } catch (RemoteException e) {
            ActivityUtils.showAlertDialogActivity(context, Const.ERROR, e.getMessage());
        }
    }

    public void printBitmap(Context context, Bitmap bitmap) {
        if (!isPrinterServiceInitialized()) {
            PrintJob printJob = new PrintJob(PrintJob.Instruction.PRINT_BITMAP);
            printJob.setBitmap(bitmap);
            addPrintJob(context, printJob);
            return;
        }
        try {
            sunmiPrinterService.printBitmap(bitmap, null);
            sunmiPrinterService.lineWrap(3, null);
        } catch (RemoteException e) {
            ActivityUtils.showAlertDialogActivity(context, Const.ERROR, e.getMessage());
        }
    }
}
