/*
 * Records one item move as an immutable set of values: the view holder and its start and end
 * coordinates. Accessors serve the MoveInfo contract, equals and hashCode use all five values,
 * toString renders them, and toBuilder copies them into a MoveInfoBuilder for editing. The builder
 * requires every value, including the holder, before it creates a new MoveInfoValue.
 */
package app.recyclerview.animation.actions;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.common.util.CommonUtils;
import com.brivivel.android.app.widget.recyclerview.animation.AbstractItemAnimationExecutorFactory.MoveInfo;

public final class MoveInfoValue extends MoveInfo {
    /**
     * Expected non-null: equals, hashCode and toString use it without a null check, and the
     * builder rejects null.
     */
    public final ViewHolder holder;
    public final int fromX;
    public final int fromY;
    public final int toX;
    public final int toY;

    public MoveInfoValue(ViewHolder holder,
                         int fromX,
                         int fromY,
                         int toX,
                         int toY) {
        this.holder = holder;
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }

    @Override
    public ViewHolder holder() {
        return holder;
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
     * Example: toBuilder().toY(120).build() yields a new move that keeps the holder, fromX, fromY
     * and toX and replaces only toY.
     */
    @Override
    public Builder toBuilder() {
        return new MoveInfoBuilder(this);
    }

    /**
     * Builds the text field by field, starting from "MoveInfo{holder=". The accumulated builder,
     * toY and the closing brace are handed to appendIntAndString to finish the text.
     */
    @Override
    public String toString() {
        return CommonUtils.appendIntAndString(CommonUtils.newBuilderWithString("MoveInfo{holder=")
                .append(this.holder)
                .append(", fromX=")
                .append(this.fromX)
                .append(", fromY=")
                .append(this.fromY)
                .append(", toX=")
                .append(this.toX)
                .append(", toY="), this.toY, "}");
    }

    /**
     * Accepts any MoveInfo and compares it through its accessors. The holder is compared with
     * equals, and the four coordinates are compared by value.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof MoveInfo) {
            MoveInfo that = (MoveInfo) obj;
            return (this.holder.equals(that.holder()))
                    && (this.fromX == that.fromX())
                    && (this.fromY == that.fromY())
                    && (this.toX == that.toX())
                    && (this.toY == that.toY());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplies by 1000003 and then XORs in each value in field order. For example, with the
        // same holder, a move from (0,0) to (0,40) and its reverse generally hash differently,
        // because each coordinate enters at a different stage.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.holder.hashCode();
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
     * Mutable builder for MoveInfo; the boxed coordinates use null to mean "not yet set".
     */
    public static final class MoveInfoBuilder extends Builder {
        public ViewHolder holder;
        public Integer fromX;
        public Integer fromY;
        public Integer toX;
        public Integer toY;

        public MoveInfoBuilder() {}

        /**
         * Copy constructor. The source must be a MoveInfoValue or the cast throws
         * ClassCastException; afterwards all five values are set.
         */
        public MoveInfoBuilder(MoveInfo source) {
            MoveInfoValue value = (MoveInfoValue) source;
            this.holder = value.holder;
            this.fromX = value.fromX;
            this.fromY = value.fromY;
            this.toX = value.toX;
            this.toY = value.toY;
        }

        /**
         * Rejects null immediately with NullPointerException("Null holder"), so any MoveInfo
         * produced by build has a holder.
         */
        @Override
        public Builder holder(ViewHolder holder) {
            if (holder == null) {
                throw new NullPointerException("Null holder");
            }
            this.holder = holder;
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
        public MoveInfo build() {
            // Unlike ChangeInfoBuilder, the holder is required too. Example: with only holder and
            // fromX set, the buffer collects " fromY toX toY" before the IllegalStateException is
            // thrown.
            if (this.holder == null
                    || this.fromX == null
                    || this.fromY == null
                    || this.toX == null
                    || this.toY == null) {
                StringBuilder missing = new StringBuilder();
                if (this.holder == null) {
                    missing.append(" holder");
                }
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
            // Every value has been checked as non-null here, so unboxing the coordinates cannot
            // throw.
            return new MoveInfoValue(this.holder, this.fromX, this.fromY, this.toX, this.toY);
        }
    }
}
