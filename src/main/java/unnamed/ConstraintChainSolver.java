/*
 * Builds solver constraints for the chains recorded on a container in one orientation: 0 reads the
 * y0 count and B0 array and uses anchor pair 0/1, any other value reads z0 and A0 with pair 2/3.
 * Each ChainHead is first scanned, unless its q flag is already set, to cache the first and last
 * widgets walked, the first and last whose f0 is not 8, match counts, summed weight and a list of
 * weighted widgets. Those cached fields then drive emission through the LinearSystem: per-widget
 * begin links, wrap-content bounds, the closing end link, weight ratio rows, and packed, spread or
 * spread-inside centering.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ConstraintChainSolver {
	/**
	 * widgets acts as a filter: when null every chain gets constraints, otherwise only chains
	 * whose first widget it contains, while the scan still runs for each chain.
	 */
	public static void solveChain(ConstraintWidgetContainer container, LinearSystem system, ArrayList<ConstraintWidget> widgets, int orientation) {
		int offset;
		ChainHead[] chains;
		int chainsSize;
		if (orientation == 0) {
			chainsSize = container.y0;
			chains = container.B0;
			offset = 0;
		} else {
			chainsSize = container.z0;
			chains = container.A0;
			offset = 2;
		}
		for (int chainIndex = 0; chainIndex < chainsSize; chainIndex++) {
			ChainHead chain = chains[chainIndex];
			boolean defined = chain.q;
			ConstraintWidget first = chain.a;
			ConstraintAnchor[] firstAnchors = first.P;
			// Reset for each chain and filled only in the last centering block, when widgets with
			// f0 of 8 trail the last visible one.
			SolverVariable lastTargetVariable = null;
			if (!defined) {
				// Walk the chain once to collect its visible, match-constraint and weighted widgets
				int chainOrientation = chain.l ? 1 : 0;
				int anchorOffset = chainOrientation * 2;
				ConstraintWidget widget = first;
				ConstraintWidget previous = widget;
				int done = 0;
				while (done == 0) {
					// i counts every widget walked, including those with f0 of 8, while j counts
					// only qualifying match widgets, so i == j later means the whole chain is
					// match-constrained.
					chain.i++;
					ConstraintWidget[] nextWidgets = widget.l0;
					ConstraintAnchor[] anchors = widget.P;
					// Both per-orientation links are cleared before relinking: l0 is rebuilt from
					// the previous widget, k0 from the previous match widget.
					nextWidgets[chainOrientation] = null;
					widget.k0[chainOrientation] = null;
					if (widget.f0 != 8) {
						widget.h(chainOrientation);
						anchors[anchorOffset].d();
						int endOffset = anchorOffset + 1;
						anchors[endOffset].d();
						anchors[anchorOffset].d();
						anchors[endOffset].d();
						// b ends as the first widget whose f0 is not 8 and d as the last such
						// widget; both stay null when every widget has f0 of 8.
						if (chain.b == null) {
							chain.b = widget;
						}
						chain.d = widget;
						int behaviour = widget.o0[chainOrientation];
						if (behaviour == 3) {
							int matchDefault = widget.t[chainOrientation];
							// Defaults 0, 3 and 2 all count toward j and the weight sum, but only
							// 0 and 3 join the list h used for ratio rows.
							if (matchDefault == 0 || matchDefault == 3 || matchDefault == 2) {
								chain.j++;
								float weight = widget.j0[chainOrientation];
								// Only positive weights are summed, so weights 1, 2 and -1 give k
								// = 3.
								if (weight > 0.0F) {
									chain.k += weight;
								}
								if (widget.f0 != 8 && behaviour == 3 && (matchDefault == 0 || matchDefault == 3)) {
									// A negative weight sets n, any other sets o; having both
									// makes p true after the scan, which changes how ratio rows
									// treat negative weights.
									if (weight < 0.0F) {
										chain.n = true;
									} else {
										chain.o = true;
									}
									ArrayList weighted = chain.h;
									if (weighted == null) {
										weighted = new ArrayList<>();
										chain.h = weighted;
									}
									weighted.add(widget);
								}
								if (chain.f == null) {
									chain.f = widget;
								}
								ConstraintWidget lastMatch = chain.g;
								if (lastMatch != null) {
									lastMatch.k0[chainOrientation] = widget;
								}
								chain.g = widget;
							}
							if (chainOrientation == 0) {
								if (widget.r == 0 && widget.u == 0) {
									int v = widget.v;
								}
							} else if (widget.s == 0 && widget.x == 0) {
								int y = widget.y;
							}
						}
					}
					if (previous != widget) {
						previous.l0[chainOrientation] = widget;
					}
					// A successor is accepted only when the link is mutual: this end anchor
					// targets it and its begin anchor targets this widget back, otherwise the walk
					// stops here.
					ConstraintAnchor target = anchors[anchorOffset + 1].f;
					ConstraintWidget next;
					if (target != null) {
						next = target.d;
						ConstraintAnchor backTarget = next.P[anchorOffset].f;
						if (backTarget == null || backTarget.d != widget) {
							next = null;
						}
					} else {
						next = null;
					}
					if (next == null) {
						next = widget;
						done = 1;
					}
					previous = widget;
					widget = next;
				}
				ConstraintWidget firstVisible = chain.b;
				if (firstVisible != null) {
					firstVisible.P[anchorOffset].d();
				}
				ConstraintWidget lastVisible = chain.d;
				if (lastVisible != null) {
					ConstraintAnchor[] lastAnchors = lastVisible.P;
					anchorOffset++;
					lastAnchors[anchorOffset].d();
				}
				// c is the last widget walked, visible or not; e, whose style and bias are read
				// later, is that last widget for a horizontal chain with m set, else the first.
				chain.c = widget;
				if (chainOrientation == 0 && chain.m) {
					chain.e = widget;
				} else {
					chain.e = first;
				}
				chain.p = chain.o && chain.n;
			}
			chain.q = true;
			if (widgets == null || widgets.contains(first)) {
				ConstraintWidget last = chain.c;
				ConstraintWidget firstVisible = chain.b;
				ConstraintWidget lastVisible = chain.d;
				ConstraintWidget head = chain.e;
				float totalWeights = chain.k;
				int[] containerBehaviours = container.o0;
				ConstraintAnchor[] containerAnchors = container.P;
				int wrapContent;
				// Container behaviour 2 in this orientation switches on the wrap-content bounds
				// below.
				if (containerBehaviours[orientation] == 2) {
					wrapContent = 1;
				} else {
					wrapContent = 0;
				}
				ConstraintWidget widget;
				int spreadInside;
				int spread;
				int packed;
				if (orientation == 0) {
					// Style 0 selects spread, 1 spread-inside, 2 packed; any other value selects
					// none, leaving only the single-visible-widget centering.
					int chainStyle = head.h0;
					spread = chainStyle == 0 ? 1 : 0;
					spreadInside = chainStyle == 1 ? 1 : 0;
					if (chainStyle == 2) {
						packed = 1;
					} else {
						packed = 0;
					}
					widget = first;
				} else {
					int chainStyle = head.i0;
					spread = chainStyle == 0 ? 1 : 0;
					spreadInside = chainStyle == 1 ? 1 : 0;
					if (chainStyle == 2) {
						packed = 1;
					} else {
						packed = 0;
					}
					widget = first;
				}
				int done = 0;
				while (done == 0) {
					ConstraintAnchor[] anchors = widget.P;
					int[] behaviours = widget.o0;
					ConstraintAnchor begin = anchors[offset];
					// Base strength is 1 when packed and 4 otherwise; packed widgets past the
					// first and first visible are raised to 8 just below.
					int strength = packed != 0 ? 1 : 4;
					int margin = begin.d();
					int matchSpread = behaviours[orientation] == 3 && widget.t[orientation] == 0 ? 1 : 0;
					ConstraintAnchor beginTarget = begin.f;
					// Except for the chain's first widget, the gap adds the target's d() value to
					// this anchor's, so 8 and 4 give 12.
					if (beginTarget != null && widget != first) {
						margin = beginTarget.d() + margin;
					}
					if (packed != 0 && widget != first && widget != firstVisible) {
						strength = 8;
					}
					ConstraintAnchor target = begin.f;
					if (target != null) {
						SolverVariable beginVariable = begin.i;
						SolverVariable targetVariable = target.i;
						// The first visible widget uses 6 in f, every other widget 8.
						if (widget == firstVisible) {
							system.f(beginVariable, targetVariable, margin, 6);
						} else {
							system.f(beginVariable, targetVariable, margin, 8);
						}
						if (matchSpread != 0 && packed == 0) {
							strength = 5;
						}
						// A packed chain's first visible widget uses 5 when its R flag for this
						// orientation is set; others keep the strength above.
						int equalityStrength = widget == firstVisible && packed != 0 && widget.R[orientation] ? 5 : strength;
						system.e(begin.i, begin.f.i, margin, equalityStrength);
					}
					if (wrapContent != 0) {
						// Each match widget whose f0 is not 8 gets an end-versus-begin f term with
						// gap 0, and every widget's begin is tied to the container's begin with
						// strength 8.
						if (widget.f0 != 8 && behaviours[orientation] == 3) {
							system.f(anchors[offset + 1].i, anchors[offset].i, 0, 5);
						}
						system.f(anchors[offset].i, containerAnchors[offset].i, 0, 8);
					}
					// Same mutual-link test as the scan, applied with this call's anchor pair.
					ConstraintAnchor endTarget = anchors[offset + 1].f;
					ConstraintWidget next;
					if (endTarget != null) {
						next = endTarget.d;
						ConstraintAnchor backTarget = next.P[offset].f;
						if (backTarget == null || backTarget.d != widget) {
							next = null;
						}
					} else {
						next = null;
					}
					if (next != null) {
						widget = next;
					} else {
						done = 1;
					}
				}
				// Emitted only when some widget has f0 other than 8 and the last walked widget's
				// end anchor has a target; margins are passed negated.
				if (lastVisible != null) {
					ConstraintAnchor[] lastAnchors = last.P;
					int endOffset = offset + 1;
					if (lastAnchors[endOffset].f != null) {
						ConstraintAnchor end = lastVisible.P[endOffset];
						ConstraintAnchor endTarget;
						// A spread match end at the container gets e with strength 5, a packed end
						// at the container gets e with 4, and g with 6 against the last widget's
						// end target follows in both cases.
						if (lastVisible.o0[orientation] == 3 && lastVisible.t[orientation] == 0 && packed == 0 && (endTarget = end.f).d == container) {
							system.e(end.i, endTarget.i, -end.d(), 5);
						} else if (packed != 0) {
							ConstraintAnchor packedTarget = end.f;
							if (packedTarget.d == container) {
								system.e(end.i, packedTarget.i, -end.d(), 4);
							}
						}
						system.g(end.i, last.P[endOffset].f.i, -end.d(), 6);
					}
				}
				// Ties the container's end to the last widget's end with that anchor's margin and
				// strength 8.
				if (wrapContent != 0) {
					int endOffset = offset + 1;
					SolverVariable containerEnd = containerAnchors[endOffset].i;
					ConstraintAnchor lastEnd = last.P[endOffset];
					system.f(containerEnd, lastEnd.i, lastEnd.d(), 8);
				}
				// Distribute the space between weighted match-constraint widgets
				ArrayList weighted = chain.h;
				if (weighted != null) {
					int size = weighted.size();
					// A single weighted widget has nothing to be proportioned against, so no rows
					// are added.
					if (size > 1) {
						// n without p means every weighted widget was negative; each then counts
						// as weight 1 and the total becomes j, so three such widgets give total 3.
						if (chain.n && !chain.p) {
							totalWeights = chain.j;
						}
						ConstraintWidget lastMatch = null;
						float lastWeight = 0.0F;
						for (int index = 0; index < size; index++) {
							ConstraintWidget match = (ConstraintWidget) weighted.get(index);
							float[] weights = match.j0;
							ConstraintAnchor[] matchAnchors = match.P;
							float weight = weights[orientation];
							if (weight < 0.0F) {
								// With both signs present, negative-weight widgets are tied
								// begin-to-end with e at strength 4 and left out of the ratio
								// rows.
								if (chain.p) {
									system.e(matchAnchors[offset + 1].i, matchAnchors[offset].i, 0, 4);
									continue;
								}
								weight = 1.0F;
							}
							// A zero weight ties end to begin with strength 8 and never becomes
							// the previous match for the next row.
							int weightSign = weight > 0.0F ? 1 : weight == 0.0F ? 0 : -1;
							if (weightSign == 0) {
								system.e(matchAnchors[offset + 1].i, matchAnchors[offset].i, 0, 8);
							} else {
								if (lastMatch != null) {
									ConstraintAnchor[] lastAnchors = lastMatch.P;
									SolverVariable lastBegin = lastAnchors[offset].i;
									int endOffset = offset + 1;
									SolverVariable lastEnd = lastAnchors[endOffset].i;
									SolverVariable matchBegin = matchAnchors[offset].i;
									SolverVariable matchEnd = matchAnchors[endOffset].i;
									ArrayRow row = system.l();
									row.b = 0.0F;
									// Equal weights or a zero total give coefficients 1, -1, 1, -1
									// on lastBegin, lastEnd, matchEnd, matchBegin.
									if (totalWeights != 0.0F && lastWeight != weight) {
										ArrayRowVariables variables = row.d;
										if (lastWeight == 0.0F) {
											variables.g(lastBegin, 1.0F);
											row.d.g(lastEnd, -1.0F);
										} else if (weightSign == 0) {
											variables.g(matchBegin, 1.0F);
											row.d.g(matchEnd, -1.0F);
										} else {
											// The ratio reduces to lastWeight / weight; weights 2
											// then 1 give 2, so the row holds 1, -1, 2, -2 on
											// lastBegin, lastEnd, matchEnd, matchBegin.
											float ratio = lastWeight / totalWeights / (weight / totalWeights);
											variables.g(lastBegin, 1.0F);
											row.d.g(lastEnd, -1.0F);
											row.d.g(matchEnd, ratio);
											row.d.g(matchBegin, -ratio);
										}
									} else {
										row.d.g(lastBegin, 1.0F);
										row.d.g(lastEnd, -1.0F);
										row.d.g(matchEnd, 1.0F);
										row.d.g(matchBegin, -1.0F);
									}
									system.c(row);
								}
								lastWeight = weight;
								lastMatch = match;
							}
						}
					}
				}
				// Breaking out of this label at the end of the spread walk skips the spread-inside
				// block and continues with the last centering.
				chainConstraints: {
					// Packed chains, or chains with one visible widget, get one b call from the
					// first visible begin to the last visible end, with the head's bias and
					// strength 7, only when both chain ends have targets.
					if (firstVisible != null && (firstVisible == lastVisible || packed != 0)) {
						ConstraintAnchor begin = firstAnchors[offset];
						ConstraintAnchor[] lastAnchors = last.P;
						int endOffset = offset + 1;
						ConstraintAnchor end = lastAnchors[endOffset];
						ConstraintAnchor beginTarget = begin.f;
						SolverVariable beginTargetVariable;
						if (beginTarget != null) {
							beginTargetVariable = beginTarget.i;
						} else {
							beginTargetVariable = null;
						}
						ConstraintAnchor endTarget = end.f;
						SolverVariable endTargetVariable;
						if (endTarget != null) {
							endTargetVariable = endTarget.i;
						} else {
							endTargetVariable = null;
						}
						ConstraintAnchor firstBegin = firstVisible.P[offset];
						if (lastVisible != null) {
							end = lastVisible.P[endOffset];
						}
						if (beginTargetVariable != null && endTargetVariable != null) {
							float bias = orientation == 0 ? head.c0 : head.d0;
							int beginMargin = firstBegin.d();
							int endMargin = end.d();
							system.b(firstBegin.i, beginTargetVariable, beginMargin, bias, endTargetVariable, end.i, endMargin, 7);
						}
					} else {
						// Each visible widget is placed between the previous visible end and the
						// next visible begin with bias 0.5; strength is 8 when the whole chain is
						// match-constrained, else 5.
						if (spread != 0 && firstVisible != null) {
							int matchCount = chain.j;
							int applyFixed = matchCount > 0 && chain.i == matchCount ? 1 : 0;
							ConstraintWidget current = firstVisible;
							ConstraintWidget previousVisible = current;
							while (true) {
								ConstraintAnchor[] previousAnchors = previousVisible.P;
								if (current == null) {
									break chainConstraints;
								}
								ConstraintAnchor[] currentAnchors = current.P;
								ConstraintWidget next;
								// Skip gone widgets
								for (next = current.l0[orientation]; next != null && next.f0 == 8; next = next.l0[orientation]) {}
								// A widget is constrained only if a later widget with f0 other
								// than 8 follows or it is the last visible one.
								if (next != null || current == lastVisible) {
									ConstraintAnchor begin = currentAnchors[offset];
									SolverVariable beginVariable = begin.i;
									ConstraintAnchor beginTarget = begin.f;
									SolverVariable beginTargetVariable;
									if (beginTarget != null) {
										beginTargetVariable = beginTarget.i;
									} else {
										beginTargetVariable = null;
									}
									// Inside the chain the begin target is the previous visible
									// end; the first visible widget uses the first widget's begin
									// target instead.
									if (previousVisible != current) {
										beginTargetVariable = previousAnchors[offset + 1].i;
									} else if (current == firstVisible) {
										ConstraintAnchor firstTarget = firstAnchors[offset].f;
										if (firstTarget != null) {
											beginTargetVariable = firstTarget.i;
										} else {
											beginTargetVariable = null;
										}
									}
									int beginMargin = begin.d();
									int endOffset = offset + 1;
									int endMargin = currentAnchors[endOffset].d();
									ConstraintAnchor nextAnchor;
									SolverVariable nextVariable;
									if (next != null) {
										nextAnchor = next.P[offset];
										nextVariable = nextAnchor.i;
									} else {
										// The last visible widget is bounded by the end target of
										// the last walked widget.
										nextAnchor = last.P[endOffset].f;
										if (nextAnchor != null) {
											nextVariable = nextAnchor.i;
										} else {
											nextVariable = null;
										}
									}
									SolverVariable endVariable = currentAnchors[endOffset].i;
									if (nextAnchor != null) {
										endMargin += nextAnchor.d();
									}
									// Gaps add both sides, so a previous end margin of 4 and begin
									// margin of 6 give 10; at the chain ends only the outer
									// widget's own margin is used.
									int totalBeginMargin = previousAnchors[endOffset].d() + beginMargin;
									if (beginVariable != null && beginTargetVariable != null && nextVariable != null && endVariable != null) {
										if (current == firstVisible) {
											totalBeginMargin = firstVisible.P[offset].d();
										}
										if (current == lastVisible) {
											endMargin = lastVisible.P[endOffset].d();
										}
										system.b(beginVariable, beginTargetVariable, totalBeginMargin, 0.5F, nextVariable, endVariable, endMargin, applyFixed != 0 ? 8 : 5);
									}
								}
								// previousVisible moves only past widgets whose f0 is not 8, so
								// those widgets never become a begin target.
								if (current.f0 != 8) {
									previousVisible = current;
								}
								current = next;
							}
						}
						// Only widgets strictly between the first and last visible ones are
						// centered between neighbours; the outer two are then pinned to the
						// chain's targets.
						if (spreadInside != 0 && firstVisible != null) {
							int matchCount = chain.j;
							int applyFixed = matchCount > 0 && chain.i == matchCount ? 1 : 0;
							ConstraintWidget previousVisible = firstVisible;
							ConstraintWidget current = previousVisible;
							while (true) {
								ConstraintAnchor[] previousAnchors = previousVisible.P;
								if (current == null) {
									break;
								}
								ConstraintAnchor[] currentAnchors = current.P;
								ConstraintWidget next;
								// Skip gone widgets
								for (next = current.l0[orientation]; next != null && next.f0 == 8; next = next.l0[orientation]) {}
								if (current != firstVisible && current != lastVisible && next != null) {
									// A neighbour that is the last visible widget is cleared, so
									// the end side uses that widget's begin anchor with this
									// widget's own end variable.
									if (next == lastVisible) {
										next = null;
									}
									ConstraintAnchor begin = currentAnchors[offset];
									SolverVariable beginVariable = begin.i;
									int endOffset = offset + 1;
									SolverVariable previousEnd = previousAnchors[endOffset].i;
									int beginMargin = begin.d();
									int endMargin = currentAnchors[endOffset].d();
									ConstraintAnchor nextAnchor;
									SolverVariable nextVariable;
									SolverVariable endVariable;
									if (next != null) {
										nextAnchor = next.P[offset];
										nextVariable = nextAnchor.i;
										ConstraintAnchor nextTarget = nextAnchor.f;
										if (nextTarget != null) {
											endVariable = nextTarget.i;
										} else {
											endVariable = null;
										}
									} else {
										nextAnchor = lastVisible.P[offset];
										if (nextAnchor != null) {
											nextVariable = nextAnchor.i;
										} else {
											nextVariable = null;
										}
										endVariable = currentAnchors[endOffset].i;
									}
									if (nextAnchor != null) {
										endMargin += nextAnchor.d();
									}
									int totalBeginMargin = previousAnchors[endOffset].d() + beginMargin;
									int strength = applyFixed != 0 ? 8 : 4;
									if (beginVariable != null && previousEnd != null && nextVariable != null && endVariable != null) {
										system.b(beginVariable, previousEnd, totalBeginMargin, 0.5F, nextVariable, endVariable, endMargin, strength);
									}
								}
								if (current.f0 != 8) {
									previousVisible = current;
								}
								current = next;
							}
							ConstraintAnchor begin = firstVisible.P[offset];
							ConstraintAnchor beginTarget = firstAnchors[offset].f;
							ConstraintAnchor[] lastAnchors = lastVisible.P;
							int endOffset = offset + 1;
							ConstraintAnchor end = lastAnchors[endOffset];
							ConstraintAnchor endTarget = last.P[endOffset].f;
							// The first visible begin is tied to the first widget's begin target
							// with strength 5, or centered between both targets when it is the
							// only visible widget.
							if (beginTarget != null) {
								if (firstVisible != lastVisible) {
									system.e(begin.i, beginTarget.i, begin.d(), 5);
								} else if (endTarget != null) {
									system.b(begin.i, beginTarget.i, begin.d(), 0.5F, end.i, endTarget.i, end.d(), 5);
								}
							}
							if (endTarget != null && firstVisible != lastVisible) {
								system.e(end.i, endTarget.i, -end.d(), 5);
							}
						}
					}
				}
				// With at least two visible widgets, one more b call with bias 0.5 and strength 5
				// spans the first visible begin to the last visible end.
				if ((spread != 0 || spreadInside != 0) && firstVisible != null && firstVisible != lastVisible) {
					ConstraintAnchor[] firstVisibleAnchors = firstVisible.P;
					ConstraintAnchor begin = firstVisibleAnchors[offset];
					if (lastVisible == null) {
						lastVisible = firstVisible;
					}
					ConstraintAnchor[] lastAnchors = lastVisible.P;
					int endOffset = offset + 1;
					ConstraintAnchor end = lastAnchors[endOffset];
					ConstraintAnchor beginTarget = begin.f;
					SolverVariable beginTargetVariable;
					if (beginTarget != null) {
						beginTargetVariable = beginTarget.i;
					} else {
						beginTargetVariable = null;
					}
					ConstraintAnchor endTarget = end.f;
					SolverVariable endTargetVariable;
					if (endTarget != null) {
						endTargetVariable = endTarget.i;
					} else {
						endTargetVariable = null;
					}
					// With trailing widgets whose f0 is 8, the end target comes from the last
					// walked widget; if it has none the variable stays null and the call is
					// skipped.
					if (last != lastVisible) {
						ConstraintAnchor lastTarget = last.P[endOffset].f;
						if (lastTarget != null) {
							lastTargetVariable = lastTarget.i;
						}
						endTargetVariable = lastTargetVariable;
					}
					if (firstVisible == lastVisible) {
						end = firstVisibleAnchors[endOffset];
					}
					if (beginTargetVariable != null && endTargetVariable != null) {
						int beginMargin = begin.d();
						int endMargin = lastAnchors[endOffset].d();
						system.b(begin.i, beginTargetVariable, beginMargin, 0.5F, endTargetVariable, end.i, endMargin, 5);
					}
				}
			}
		}
	}

	/**
	 * Maps 0, 1 and 2 to 1, 2 and 3 by matching style - 1 against index; any other index returns
	 * 1.
	 */
	public static int indexToStyle(int index) {
		int[] styles = new int[]{1, 2, 3};
		int count = styles.length;

		for(int position = 0; position < count; ++position) {
			int style = styles[position];
			if (style == 0) {
				throw null;
			}

			if (style - 1 == index) {
				return style;
			}
		}

		return 1;
	}
}
