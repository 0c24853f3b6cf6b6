// Members of unnamed.ScrollCallback that serve copied library internals (RecyclerView FastScroller); kept as written, not built.
// from case 0 of onScrolled(RecyclerView, int, int)
            case 0:
                FastScroller fastScroller = (FastScroller) this.target;
                int horizontalOffset = recyclerView.computeHorizontalScrollOffset();
                int verticalOffset = recyclerView.computeVerticalScrollOffset();
                int minHeight = fastScroller.scrollbarMinimumRange;
                /**
                 * The vertical bar shows only when content is taller than the view and the view is
                 * at least scrollbarMinimumRange tall; for example, range 3000, height 1000 and
                 * minimum 96 make it visible.
                 */
                boolean result = fastScroller.recyclerView.computeVerticalScrollRange() - fastScroller.recyclerViewHeight > 0;
                boolean larger = fastScroller.recyclerViewHeight >= minHeight;
                fastScroller.verticalVisible = result && larger;
                result = fastScroller.recyclerView.computeHorizontalScrollRange() - fastScroller.recyclerViewWidth > 0;
                larger = fastScroller.recyclerViewWidth >= minHeight;
                fastScroller.horizontalVisible = result && larger;
                if (fastScroller.verticalVisible || fastScroller.horizontalVisible)
                {
                    if (fastScroller.verticalVisible)
                    {
                        // Maps the viewport's middle into track space: height 1000, offset 500 and
                        // range 3000 give 1000*(500+500)/3000 = 333.
                        fastScroller.verticalThumbCenterY = (int) (((float) fastScroller.recyclerViewHeight * ((float) verticalOffset + ((float) fastScroller.recyclerViewHeight / 2.0F))) / (float) fastScroller.recyclerView.computeVerticalScrollRange());
                        // Thumb length is height*height/range in integer math, capped at the
                        // height: 1000*1000/3000 = 333.
                        fastScroller.verticalThumbHeight = Math.min(fastScroller.recyclerViewHeight, (fastScroller.recyclerViewHeight * fastScroller.recyclerViewHeight) / fastScroller.recyclerView.computeVerticalScrollRange());
                    }
                    if (fastScroller.horizontalVisible)
                    {
                        fastScroller.horizontalThumbCenterX = (int) (((float) fastScroller.recyclerViewWidth * ((float) horizontalOffset + ((float) fastScroller.recyclerViewWidth / 2.0F))) / (float) fastScroller.recyclerView.computeHorizontalScrollRange());
                        fastScroller.horizontalThumbWidth = Math.min(fastScroller.recyclerViewWidth, (fastScroller.recyclerViewWidth * fastScroller.recyclerViewWidth) / fastScroller.recyclerView.computeHorizontalScrollRange());
                    }
                    int i = fastScroller.state;
                    // Only states 0 and 1 move to 1 when a bar is scrollable; other states are
                    // left unchanged.
                    if (i == 0 || i == 1)
                    {
                        fastScroller.setState(1);
                    }
                } else if (fastScroller.state != 0)
                {
                    // With neither bar scrollable, any nonzero state resets to 0.
                    fastScroller.setState(0);
                }
                break;
