#!/usr/bin/perl
# Shrinks an aapt-generated R.java (a full copy of every symbol) to the symbols a library's R.txt names.
# Usage: perl r-filter.pl R.java R.txt > out.java
use strict; use warnings;
my ($rjava, $rtxt) = @ARGV;
my %keep;
open(my $t, '<', $rtxt) or die "$rtxt: $!";
while (<$t>) { $keep{"$2/$3"} = 1 if /^(int|int\[\])\s+(\w+)\s+(\w+)\s/; }
close $t;
open(my $j, '<', $rjava) or die "$rjava: $!"; local $/; my $s = <$j>; close $j;
$s =~ s{/\*.*?\*/}{}gs; $s =~ s{//[^\n]*}{}g;
my ($pkg) = $s =~ /^\s*package\s+([\w.]+);/m;
print "package $pkg;\n\npublic final class R {\n";
while ($s =~ /public static (?:final )?class (\w+)\s*\{(.*?)\n    \}/gs) {
  my ($type, $body) = ($1, $2);
  my @fields;
  while ($body =~ /public static (?:final )?(int(?:\[\])?)\s+(\w+)\s*=\s*(\{.*?\}|[^;]+);/gs) {
    push @fields, "    public static $1 $2 = $3;" if $keep{"$type/$2"};
  }
  next unless @fields;
  print "  public static final class $type {\n", join("\n", @fields), "\n  }\n";
}
print "}\n";
