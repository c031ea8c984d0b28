// Stand-in for the RenderScript support library (android.support.v8.renderscript): shape of an allocation.
package android.support.v8.renderscript;

/**
 * An element kind and the X and Y dimensions (Y is 0 for one-dimensional types).
 */
public class Type {

    private final Element element;
    private final int x;
    private final int y;

    private Type(Element element, int x, int y) {
        this.element = element;
        this.x = x;
        this.y = y;
    }

    public Element getElement() {
        return element;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * Builds a type; each create() takes the dimensions set so far.
     */
    public static class Builder {

        private final Element element;
        private int x = 1;
        private int y;

        public Builder(RenderScript rs, Element element) {
            this.element = element;
        }

        /**
         * Any value is stored here and in setY, while RenderScript's builder throws
         * RSIllegalArgumentException for a dimension below 1.
         */
        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        public Type create() {
            return new Type(element, x, y);
        }
    }
}
