package si.galsavo.mm.marinamaster.printer;

import android.graphics.Bitmap;

/**
 * A print call kept while the printer service connects. The instruction says which of the other
 * fields holds its content.
 */
public class PrintJob {

    public enum Instruction {
        LINE_WRAP,
        PRINT_TEXT,
        PRINT_BITMAP
    }

    private final Instruction instruction;
    private int numberOfLines;
    private String text;
    private Bitmap bitmap;

    public PrintJob(Instruction instruction) {
        this.instruction = instruction;
    }

    public Instruction getInstruction() {
        return instruction;
    }

    public int getNumberOfLines() {
        return numberOfLines;
    }

    public void setNumberOfLines(int numberOfLines) {
        this.numberOfLines = numberOfLines;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
