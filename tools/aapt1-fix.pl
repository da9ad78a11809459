#!/usr/bin/perl
# Rewrites an unpacked AAR's res/ (in place) so that Debian's aapt v1 (Android 10, framework API 29) accepts it:
# <id> tags, inlined <macro>s, percentage dimens, forward @id/ references, framework attrs redeclared in
# styleables, framework names newer than API 29. Folders qualified -v30 and above are removed by the caller.
# Usage: perl aapt1-fix.pl RES_DIR FRAMEWORK_ATTRS_FILE
use strict; use warnings; use File::Find;
my ($res, $fwfile) = @ARGV;
my %fw; open(my $fh, '<', $fwfile) or die "$fwfile: $!"; while (<$fh>) { chomp; $fw{$_} = 1; } close $fh;
my @files; find(sub { push @files, $File::Find::name if /\.xml$/ }, $res);
my %macro;
for my $f (@files) {
  next unless $f =~ m{/values[^/]*/};
  open(my $in, '<', $f) or die; local $/; my $s = <$in>; close $in;
  while ($s =~ m{<macro name="([^"]+)">([^<]*)</macro>}g) { $macro{$1} = $2; }
}
for my $f (@files) {
  open(my $in, '<', $f) or die; local $/; my $s = <$in>; close $in; my $o = $s;
  my $values = $f =~ m{/values[^/]*/};
  $s =~ s{\@macro/([A-Za-z0-9_.]+)}{exists $macro{$1} ? $macro{$1} : "\@macro/$1"}ge for 1..3;
  if ($values) {
    $s =~ s{<macro name="[^"]+">[^<]*</macro>\s*}{}g;
    $s =~ s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    $s =~ s{<id name="([^"]+)">\s*</id>}{<item type="id" name="$1"/>}g;
    $s =~ s{<dimen name="([^"]+)">([-0-9.]+%)</dimen>}{<item type="dimen" format="fraction" name="$1">$2</item>}g;
    # framework attrs inside a styleable: plain reference, once; unknown ones become a local attr
    $s =~ s{(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)}{
      my ($a, $b, $c) = ($1, $2, $3); my %seen;
      $b =~ s{<attr\s+([^>]*?)name="android:([A-Za-z_]+)"([^>]*?)/>}{
        my $n = $2;
        if ($seen{$n}++) { '' }
        elsif ($fw{$n}) { "<attr name=\"android:$n\"/>" }
        else { "<attr name=\"android_$n\" format=\"float\"/>" }
      }ge;
      "$a$b$c" }gse;
    # style items naming framework attrs that API 29 lacks
    $s =~ s{<item name="android:([A-Za-z_]+)"[^>]*>[^<]*</item>}{$fw{$1} ? $& : ''}ge;
  } else {
    # attributes and references the API 29 framework doesn't have
    $s =~ s{\s+android:([A-Za-z_]+)="[^"]*"}{$fw{$1} ? $& : ''}ge;
    $s =~ s{\@android:color/system_[a-z0-9_]+}{\@android:color/black}g;
    # aapt v1 wants ids defined before they are referenced
    $s =~ s{"\@id/}{"\@+id/}g if $f =~ m{/layout[^/]*/};
  }
  if ($s ne $o) { open(my $out, '>', $f) or die; print $out $s; close $out; }
}
