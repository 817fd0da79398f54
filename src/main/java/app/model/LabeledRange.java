/*
 * Holds a label with low and high Double bounds. The constructor and setters store values without
 * checking that low is at most high, and because the fields are boxed, a null passed in is kept
 * and returned by the getters.
 */
package app.model;

public class LabeledRange {
    private Double low = 0.0d;
    private Double high = 0.0d;
    private String label = "";

    public LabeledRange(Double low, Double high, String label) {
        this.low = low;
        this.high = high;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public Double getLow() {
        return low;
    }

    public Double getHigh() {
        return high;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLow(Double low) {
        this.low = low;
    }

    public void setHigh(Double high) {
        this.high = high;
    }
}
