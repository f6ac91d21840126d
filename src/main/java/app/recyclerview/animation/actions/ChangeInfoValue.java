/*
 * Holds one item change as an immutable set of values: the outgoing and incoming view holders plus
 * start and end coordinates. Accessors expose the fields through the ChangeInfo contract, equals
 * and hashCode work over all six values, and toBuilder copies them into a mutable
 * ChangeInfoBuilder. The builder gathers values through chained setters. It refuses to build until
 * all four coordinates are set and then produces a ChangeInfoValueImpl; either holder may still be
 * null.
 */
package app.recyclerview.animation.actions;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.common.util.CommonUtils;
import com.brivivel.android.app.widget.recyclerview.animation.AbstractItemAnimationExecutorFactory.ChangeInfo;

/**
 * Abstract, so concrete instances come from a subclass such as the ChangeInfoValueImpl that the
 * builder creates.
 */
public abstract class ChangeInfoValue extends ChangeInfo {
    /**
     * Either holder may be null; equals and hashCode check for null before touching it.
     */
    public final ViewHolder oldHolder;
    public final ViewHolder newHolder;
    public final int fromX;
    public final int fromY;
    public final int toX;
    public final int toY;

    public ChangeInfoValue(ViewHolder oldHolder,
                           ViewHolder newHolder,
                           int fromX,
                           int fromY,
                           int toX,
                           int toY) {
        this.oldHolder = oldHolder;
        this.newHolder = newHolder;
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }

    @Override
    public ViewHolder oldHolder() {
        return oldHolder;
    }

    @Override
    public ViewHolder newHolder() {
        return newHolder;
    }

    @Override
    public int fromX() {
        return fromX;
    }

    @Override
    public int fromY() {
        return fromY;
    }

    @Override
    public int toX() {
        return toX;
    }

    @Override
    public int toY() {
        return toY;
    }

    /**
     * Lets a caller edit one value and rebuild. For example, toBuilder().toX(50).build() keeps the
     * holders, fromX, fromY and toY and replaces only toX.
     */
    @Override
    public Builder toBuilder() {
        return new ChangeInfoBuilder(this);
    }

    /**
     * Accepts any ChangeInfo, not only this class, and reads the other side through its accessors,
     * so equality rests on values alone. Holders are compared with equals, and a null holder
     * matches only a null holder.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ChangeInfo) {
            ChangeInfo that = (ChangeInfo) obj;
            return ((this.oldHolder == null) ? (that.oldHolder() == null) : this.oldHolder.equals(that.oldHolder()))
                    && ((this.newHolder == null) ? (that.newHolder() == null) : this.newHolder.equals(that.newHolder()))
                    && (this.fromX == that.fromX())
                    && (this.fromY == that.fromY())
                    && (this.toX == that.toX())
                    && (this.toY == that.toY());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 and then XORs in the next value in field order. Because
        // of this, swapping fromX and fromY generally changes the hash, and a null holder
        // contributes 0. It uses the same six values as equals, so equal objects hash alike.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (oldHolder == null) ? 0 : this.oldHolder.hashCode();
        h$ *= 1000003;
        h$ ^= (newHolder == null) ? 0 : this.newHolder.hashCode();
        h$ *= 1000003;
        h$ ^= this.fromX;
        h$ *= 1000003;
        h$ ^= this.fromY;
        h$ *= 1000003;
        h$ ^= this.toX;
        h$ *= 1000003;
        h$ ^= this.toY;
        return h$;
    }

    /**
     * Mutable counterpart used to assemble or edit a ChangeInfo; the coordinates are boxed so that
     * null can mean "not yet set".
     */
    public static class ChangeInfoBuilder extends Builder {

        /**
         * Holders are optional here: they start null and build does not check them.
         */
        public ViewHolder oldHolder;
        public ViewHolder newHolder;
        public Integer fromX;
        public Integer fromY;
        public Integer toX;
        public Integer toY;

        public ChangeInfoBuilder() {}

        /**
         * Copy constructor. The source must really be a ChangeInfoValue, or the cast throws
         * ClassCastException; since its coordinates are primitives, all four start out set after
         * copying.
         */
        public ChangeInfoBuilder(ChangeInfo source) {
            ChangeInfoValue value = (ChangeInfoValue) source;
            this.oldHolder = value.oldHolder;
            this.newHolder = value.newHolder;
            this.fromX = value.fromX;
            this.fromY = value.fromY;
            this.toX = value.toX;
            this.toY = value.toY;
        }

        @Override
        public Builder oldHolder(ViewHolder oldHolder) {
            this.oldHolder = oldHolder;
            return this;
        }

        @Override
        public Builder newHolder(ViewHolder newHolder) {
            this.newHolder = newHolder;
            return this;
        }

        @Override
        public Builder fromX(int fromX) {
            this.fromX = fromX;
            return this;
        }

        @Override
        public Builder fromY(int fromY) {
            this.fromY = fromY;
            return this;
        }

        @Override
        public Builder toX(int toX) {
            this.toX = toX;
            return this;
        }

        @Override
        public Builder toY(int toY) {
            this.toY = toY;
            return this;
        }

        @Override
        public ChangeInfo build() {
            // Only the coordinates are required. Example: with only fromX and toY set, the buffer
            // collects " fromY toX" in field order before the exception is thrown.
            if (this.fromX == null
                    || this.fromY == null
                    || this.toX == null
                    || this.toY == null) {
                StringBuilder missing = new StringBuilder();
                if (this.fromX == null) {
                    missing.append(" fromX");
                }
                if (this.fromY == null) {
                    missing.append(" fromY");
                }
                if (this.toX == null) {
                    missing.append(" toX");
                }
                if (this.toY == null) {
                    missing.append(" toY");
                }
                throw new IllegalStateException(CommonUtils.concatWithBuilder("Missing required properties:", missing));
            }
            // All four coordinates are non-null at this point, so unboxing them cannot throw.
            return new ChangeInfoValueImpl(this.oldHolder,
                    this.newHolder,
                    this.fromX,
                    this.fromY,
                    this.toX,
                    this.toY);
        }

    }
}
